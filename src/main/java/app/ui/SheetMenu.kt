package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.callcar.CallCarPriceState
import app.callcar.CallCarViewModel
import app.callcar.SelectionHolder
import app.company.HomeViewModel
import app.core.ActionRunner
import app.screen.TransitionFactory
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.ui.compose.debouncedClickable
import app.ui.dialog.CouponItem
import app.ui.theme.AppColors

/**
 * The dispatch screen's sheets, in an overlay the screen shows: the time picker (ActionRunner 4), the refund rules
 * (ActionRunner 2), the remark picker (ScopedContent 0), the passenger picker (MultiActionLambda 0) and the coupons.
 */
class SheetMenu {
    val overlay = OverlayState()

    fun showTimePicker(viewModel: CallCarViewModel, homeViewModel: HomeViewModel) = ActionRunner(overlay, viewModel, homeViewModel, 4)()

    fun showRefundRules(context: Context, viewModel: CallCarViewModel) = ActionRunner(viewModel, overlay, context, 2)()

    fun showRemark(viewModel: CallCarViewModel) = overlay.show { ScopedContent(0, overlay, viewModel)(null, currentComposer, 0) }

    fun showPassengerPicker(viewModel: CallCarViewModel, homeViewModel: HomeViewModel, state: CallCarPriceState) =
        MultiActionLambda(overlay, viewModel, homeViewModel, mutableStateOf(state), 0).invoke()

    /** The coupon pick; the chosen id is the estimate's userCouponId, estimated again. */
    fun showCoupons(viewModel: CallCarViewModel, homeViewModel: HomeViewModel, context: Context) = overlay.showCoupons(homeViewModel, context) { id ->
        viewModel.userCouponId.value = id as String
        overlay.visible = false
        submitCallCarRequest(viewModel, homeViewModel, TransitionFactory(9))
    }
}

/** The coupon pick: CouponItem rows (MultiActionLambda 7) in the overlay; [onPick] takes the chosen id. */
fun OverlayState.showCoupons(homeViewModel: HomeViewModel, context: Context, onPick: (Any?) -> Any?) = show {
    val state = homeViewModel.dispatchConfig.collectAsStateWithLifecycle()
    val pick = CouponItem(hiltViewModel<SelectionHolder>(), onPick, context, state)
    Box(Modifier.fillMaxSize().background(backgroundColor).debouncedClickable { visible = false }, Alignment.BottomCenter) {
        LazyColumn(Modifier.fillMaxWidth().background(AppColors.surface()).padding(top = 9.dp)) { items(state.value.couponList.orEmpty().size) { pick(this, it) } }
    }
}

val LocalSheetMenu = staticCompositionLocalOf { SheetMenu() }

/** The help-other-people dialog (ScopedContent 1) in the shared dialog. */
fun DialogState.showHelpCall(viewModel: CallCarViewModel) = show { ScopedContent(1, this@showHelpCall, viewModel)(this, currentComposer, 0) }

/** "立即叫车": ActionRunner 3 checks and creates the order. */
fun CallCarViewModel.callCarNow(context: Context, homeViewModel: HomeViewModel) = ActionRunner(this, homeViewModel, context, 3)()

