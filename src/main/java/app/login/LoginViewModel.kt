package app.login

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import app.data.sync.ConfigRepository
import app.ui.dialog.LoginSubmitAction2
import app.ui.dialog.PhoneSubmitAction
import com.telletec.driver.data.LoginInfoBean
import kotlinx.coroutines.launch

class LoginViewModel(
    val service: ApiHolder,
    val userInfoRepository: ConfigRepository
) : ViewModel() {
    @JvmField val isChecked: MutableState<Boolean> = mutableStateOf(false)
    /** Set when a WeChat login has no bound phone; LoginDialog then shows BindPhoneDialog. */
    @JvmField val bindRequired: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val phone: MutableState<String> = mutableStateOf("")
    @JvmField val inputText = phone
    @JvmField val codeButtonText: MutableState<String> = mutableStateOf("获取验证码")
    @JvmField val codeButtonEnabled: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val sendCodeText = codeButtonText
    @JvmField val sendCodeEnabled = codeButtonEnabled
    @JvmField val dialogVisible: MutableState<Boolean> = mutableStateOf(false)
    /** What the showing LoginDialog does with a saved login. */
    var onLoginResult: (LoginInfoBean) -> Unit = {}

    /**
     * Each upload is launched as its own coroutine in viewModelScope. Neither waits for the other,
     * and both stop when the view model is cleared.
     */
    fun startLogin(userID: String, companyId: String) {
        viewModelScope.launch {
            userIdUpload(userID, this@LoginViewModel)
        }
        viewModelScope.launch {
            companyUserUpload(userID, companyId, this@LoginViewModel)
        }
    }

    /** Asks for the code that binds [phone] to the WeChat account. */
    fun sendSmsCode(context: Context, phone: String, onClose: () -> Unit) {
        PhoneSubmitAction(mutableStateOf(true), this, phone, context, onClose, 0).invoke()
    }

    /** Binds [phone] to the WeChat account whose code [LoginViewModel.phone] holds, and logs in. */
    fun bindPhone(context: Context, phone: String, smsCode: String, onClose: () -> Unit) {
        LoginSubmitAction2(mutableStateOf(true), mutableStateOf(true), this, phone, smsCode, context, onClose).invoke()
    }
}
