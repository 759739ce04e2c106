/*
 * Submits the phone step of the login dialog. When the phone validity flag is set, it launches a
 * request in the view model's scope and routes the result to a LoginResultHandler; otherwise it
 * shows a toast. Mode 0 sends a token request, and any other mode sends a code request.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.login.LoginViewModel
import app.login.codeRequest
import app.login.tokenRequest
import app.util2.ToastHelper
import kotlinx.coroutines.launch

class PhoneSubmitAction(
    val phoneValidState: MutableState<Boolean>,
    val viewModel: LoginViewModel,
    val phone: String,
    val context: Context,
    val onSuccess: () -> Any,
    val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                var temp1 = phoneValidState.value
                var tempContext = context
                if (temp1) {
                    // The handler captures the context and onSuccess now, before the request is
                    // launched.
                    var tempResultHandler = LoginResultHandler(viewModel, tempContext, onSuccess, 1)
                    // In mode 0 (binding a phone to a WeChat login), the "code" entry comes from
                    // the view model's phone state, and "userPhone" comes from phone.
                    var map = mutableMapOf<String, Any>(
                        Pair("code", viewModel.phone.value),
                        Pair("userPhone", phone)
                    )
                    // Launching in viewModelScope ties the request to the view model's lifetime,
                    // so it is cancelled when the view model is cleared, not when the dialog
                    // leaves composition.
                    viewModel.viewModelScope.launch { viewModel.tokenRequest(map, { tempResultHandler.invoke(it) }) }
                } else {
                    var temp3 = "请输入正确的手机号码"
                    ToastHelper.show(tempContext, temp3)
                }
                return Unit
            }

            else -> {
                var temp4 = phoneValidState.value
                var tempContext2 = context
                if (temp4) {
                    var tempResultHandler2 = LoginResultHandler(viewModel, tempContext2, onSuccess, 3)
                    // The code request carries only the phone number.
                    var map2 = mapOf<String, Any>(Pair("userPhone", phone))
                    viewModel.viewModelScope.launch { viewModel.codeRequest(map2, { tempResultHandler2.invoke(it) }) }
                } else {
                    var temp6 = "请输入正确的手机号码"
                    ToastHelper.show(tempContext2, temp6)
                }
                return Unit
            }
        }
    }
}
