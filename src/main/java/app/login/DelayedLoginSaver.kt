package app.login

import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.LoginInfoBean
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟1200毫秒后，用返回的登录信息调用 [LoginViewModel.startLogin]。
 */
class DelayedLoginSaver(
    val data: BaseData<*>,
    val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is cancellable, so cancelling the scope during the wait skips the login call.
        delay(1200L)
        val loginInfoBean = data.data as LoginInfoBean?
        if (loginInfoBean != null) {
            val loginViewModel = viewModel
            val id = loginInfoBean.id
            var phone = AppConfig.login.g().phone
            // A missing stored phone is passed as an empty string.
            if (phone == null) phone = ""
            loginViewModel.startLogin(id, phone)
        }
    }
}
