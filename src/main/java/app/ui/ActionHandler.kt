/*
 * Runs one of three UI actions chosen by kind. Its inputs arrive as untyped slots and are cast
 * back to concrete types each time it is invoked, so a slot holding the wrong type for its kind
 * throws ClassCastException. Kind 0 opens an overlay showing SectionComposable. Kind 1 checks the
 * contact name and the phone flag before calling the confirm callback. Any other kind works out a
 * cancellation reason and launches a request coroutine in the view model's scope.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.callcar.CallCarUiState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.common.SingleArgCallbackInvoker
import app.company.HomeViewModel
import app.coupon.OrderListViewModel
import app.coupon.ReasonedRequestCoroutine
import app.ui.compose.OverlayState
import app.util2.ToastHelper
import kotlinx.coroutines.launch

internal class ActionHandler(
    private val kind: Int,
    private val orderId: String,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val extra: Any?,
    private val data: Any?
) : () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val overlay = this.primary as OverlayState
                val config = this.secondary as ConfigViewModel
                val id = this.orderId
                val callCar = this.tertiary as CallCarViewModel
                val home = this.extra as HomeViewModel
                val state = this.data as State<CallCarUiState>
                // The same overlay instance is passed into the composable it shows, so the content
                // can act on its own overlay.
                overlay.show { Column { SectionComposable(overlay, config, id, callCar, home, state) } }
            }

            1 -> {
                val nameField = this.primary as MutableState<TextFieldValue>
                val context = this.secondary as Context
                val phoneValid = this.tertiary as MutableState<Boolean>
                val onConfirm = this.extra as Function2<String, String, Unit>
                val phone = this.data as String
                // The empty-name check runs before the phone check, so at most one toast appears
                // per press, and the name toast wins when both fields are bad.
                if (nameField.value.text.length == 0) {
                    ToastHelper.show(context, "请输入联系人姓名")
                } else if (phoneValid.value) {
                    // This only reads phoneValid, which other code keeps up to date; the phone
                    // string itself is not checked here.
                    onConfirm.invoke(this.orderId, phone)
                } else {
                    ToastHelper.show(context, "请输入正确的手机号")
                }
                return Unit
            }

            else -> {
                val selectedReason = this.primary as MutableState<String>
                val otherReasonField = this.secondary as MutableState<TextFieldValue>
                val viewModel = this.tertiary as OrderListViewModel
                val context = this.extra as Context
                val onResult = this.data as (Any?) -> Any
                // "Other reason" takes the typed text instead of the selected label
                val reason = if (selectedReason.value == "其他原因") {
                    otherReasonField.value.text
                } else {
                    selectedReason.value
                }
                // An empty reason means either nothing is selected, or the other-reason option is
                // selected with an empty text field. Either way the user gets a toast and no
                // request is sent.
                if (reason.length > 0) {
                    // Launching in viewModelScope ties the request to the view model's lifetime,
                    // not to the composable that triggered it.
                    viewModel.viewModelScope.launch(
                        block = ReasonedRequestCoroutine(
                            this.orderId, reason, viewModel,
                            SingleArgCallbackInvoker(onResult, 3)
                        )
                    )
                } else {
                    ToastHelper.show(context, "请选择取消原因")
                }
            }
        }
        // Kind 0 and the cancel branch both reach this shared Unit return; kind 1 returns early
        // with the same value.
        return Unit
    }
}
