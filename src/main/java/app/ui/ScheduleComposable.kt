/*
 * Provides three composable overloads. One opens the coupon dialog for the selected shift, one
 * shows the app upgrade dialog, and one lays out a text field with a placeholder and a clear
 * button. Each callback object is wrapped in remember and keyed on the values it captures, so the
 * same instance is reused across recompositions until one of those values changes.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import app.callcar.CallCarUiState
import app.callcar.ConfigViewModel
import app.common.SingleArgCallbackInvoker
import app.company.HomeViewModel
import app.dispatch.ActivityContext
import app.text.ActionDispatcher
import app.ui.compose.DialogState
import app.ui.compose.LoadingDialog
import app.ui.dialog.showCouponAndActiveDialog
import app.ui.dialog.upgradeDialog
import app.util2.ToastHelper
import com.telletec.driver.data.VersionData

@Composable
fun ColumnScope.ScheduleComposable(
    callCarState: State<CallCarUiState>,
    vm: HomeViewModel,
    callCarTaskViewModel: ConfigViewModel,
    couponDialogState: DialogState,
    context: Context
) {
    // With no shift selected, this shows a toast and hides the coupon dialog instead of composing
    // it. Because this runs during composition, it repeats on every recomposition while t stays
    // null.
    when (val t = callCarState.value.t) {
        null -> {
            ToastHelper.show(context, "请选择班次")
            couponDialogState.setVisible(false)
        }
        else -> {
            val priceLevel = callCarState.value.f
            // The shift counts as same-city when its start and end city ids are equal; for
            // example, 10 and 10 gives true.
            val isSameCity =
                callCarState.value.t?.start_city_id == callCarState.value.t?.end_city_id

            val couponDialogScope = remember(callCarTaskViewModel, vm, couponDialogState) {
                DismissScopeUpdate(
                    callCarTaskViewModel,
                    vm,
                    couponDialogState
                )
            }

            // dismissScope is passed as null, so dismissal goes through couponDialogScope, which
            // holds the config view model, the home view model and the dialog state.
            showCouponAndActiveDialog(
                priceLevel = priceLevel,
                isSameCity = isSameCity,
                t = t,
                vm = vm,
                dismissScope = null,
                scopeUpdate = couponDialogScope
            )
        }
    }
}

@Composable
fun ColumnScope.ScheduleComposable(userMsg: String?, versionCheck: VersionData, loadingdialog: LoadingDialog, homeViewModel: HomeViewModel, context: ActivityContext) {
    // Only the exact string "1" marks a forced update; null or any other value gives an optional
    // update.
    val isForceUpdate: Boolean = userMsg == "1"

    val versionName = versionCheck.versionname
    val updateContent = versionCheck.updateContent
    val versionCode = versionCheck.versioncode

    val onConfirm = remember(loadingdialog, homeViewModel) {
        ActionDispatcher(6, loadingdialog, homeViewModel)
    }
    val onDismiss = remember(homeViewModel) {
        VersionDismissAction(homeViewModel, 6)
    }

    upgradeDialog(
        isForceUpdate = isForceUpdate,
        versionName = versionName,
        updateContent = updateContent,
        versionCode = versionCode,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        activityContext = context
    )
}

@Composable
fun ScheduleComposable(
    input: TextFieldValue,
    showCancel: @Composable (() -> Unit) -> Unit,
    onCancel: (TextFieldValue) -> Unit,
    hint: String,
    span: TextStyle,
    innerTextField: @Composable () -> Unit
) {

    // 主要内容区
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧区域：显示提示/占位符文本和输入框（占据剩余宽度）
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // The hint is drawn only while the text is empty. Box stacks its children, so the
            // inner text field is drawn over the hint at the same top-start position.
            if (input.text.isEmpty()) {
                Text(
                    text = hint,
                    style = span
                )
            }
            innerTextField()
        }

        // 输入非空时显示取消按钮
        if (input.text.isNotEmpty()) {
            val onClear = remember(onCancel) {
                SingleArgCallbackInvoker(onCancel, 2)
            }
            // showCancel decides how the button is drawn; it only receives a click handler that
            // calls the remembered invoker.
            showCancel { onClear.invoke() }
        }
    }
}
