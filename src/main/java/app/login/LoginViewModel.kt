package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import app.data.sync.ConfigRepository
import kotlinx.coroutines.launch

class LoginViewModel(
    val service: ApiHolder,
    val userInfoRepository: ConfigRepository
) : ViewModel() {
    val isChecked: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val phone: MutableState<String> = mutableStateOf("")
    val codeButtonText: MutableState<String> = mutableStateOf("获取验证码")
    val codeButtonEnabled: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Each upload is launched as its own coroutine in viewModelScope. Neither waits for the other,
     * and both stop when the view model is cleared.
     */
    fun startLogin(userID: String, companyId: String) {
        viewModelScope.launch {
            UserIdUpload(userID, this@LoginViewModel).upload()
        }
        viewModelScope.launch {
            CompanyUserUpload(userID, companyId, this@LoginViewModel).upload()
        }
    }
}
