/*
 * Handles the login button: it checks that the terms are accepted and that phone or code input is
 * flagged, then launches a login request in the view model's scope. Otherwise it shows a toast.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.login.LoginRequestHandler
import app.login.LoginViewModel
import app.util2.ToastHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class LoginSubmitAction(
    val agreed: Ref.ObjectRef<MutableState<Boolean>>,
    val phoneInput: MutableState<Boolean>,
    val codeInput: MutableState<Boolean>,
    val viewModel: LoginViewModel,
    val phone: String,
    val smsCode: String,
    val context: Context,
    val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (agreed.element.value) {
            // Either flag is enough to proceed; the toast fires only when both are false.
            if (phoneInput.value || codeInput.value) {
                // When no city code is saved, an empty string is sent as cityId.
                val savedCityCode = AppConfig.instance.get().savedCityCode ?: ""
                val handler = LoginResultHandler(context, viewModel, callback)
                val params = mapOf<String, Any>("userPhone" to phone, "smsCode" to smsCode, "cityId" to savedCityCode)
                // The request runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { LoginRequestHandler(viewModel, params, handler).handle() }
            } else {
                ToastHelper.show(context, "请输入正确的手机号或者验证码")
            }
        } else {
            ToastHelper.show(context, "请先阅读并同意示例出行用户条款和隐私政策")
        }
    }
}
