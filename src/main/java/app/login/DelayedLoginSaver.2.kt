package app.login

import app.config.AppConfig
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.LoginInfoBean
import kotlinx.coroutines.delay

class DelayedLoginSaver(private val data: BaseData<LoginInfoBean>, private val saver: LoginViewModel) {
    suspend fun save() {
        delay(1200)
        // Returns without uploading anything when the login response carried no data.
        val loginInfo = data.data ?: return
        val id = loginInfo.id
        val token = AppConfig.accountInfo.current().token.orEmpty()
        saver.startLogin(id, token)
    }
}
