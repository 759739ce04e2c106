package app.ui.dialog

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.login.LoginViewModel
import app.login.loginResponseHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Kind 0: each WeChat authorisation code logs in with it (wxLogin). target is the LoginViewModel,
 * next the Context and action the dialog's close callback.
 */
class FlowOperatorCollector(
    val target: Any?,
    val next: Any?,
    val action: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val code = value as String
        Log.d("FlowOperatorCollector", "weChatLoginEvent code received")
        val viewModel = target as LoginViewModel
        viewModel.phone.value = code
        val handler = LoginResultHandler(viewModel, next as Context, action as () -> Unit, 2)
        val params = mapOf<String, Any>("code" to code)
        viewModel.viewModelScope.launch { viewModel.loginResponseHandler(params) { handler.invoke(it) } }
    }
}
