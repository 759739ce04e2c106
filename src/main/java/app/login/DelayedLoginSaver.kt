/*
 * Suspends, then hands the response's user id and the configured company id, empty when unset, to
 * startLogin; a response without data does nothing.
 */
package app.login

import app.config.AppConfig
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.LoginInfoBean
import kotlinx.coroutines.delay

/**
 * 延迟1200毫秒后，用返回的登录信息调用 [LoginViewModel.startLogin]。
 */
class DelayedLoginSaver(private val data: BaseData<LoginInfoBean>, private val saver: LoginViewModel) {
    suspend fun save() {
        delay(1200)
        val loginInfo = data.data ?: return
        saver.startLogin(loginInfo.id, AppConfig.getInstance().companyId.orEmpty())
    }
}
