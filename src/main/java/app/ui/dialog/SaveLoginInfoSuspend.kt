/*
 * Stores the logged-in user's id, phone and name in preferences and reports the login result to
 * the view model.
 */
package app.ui.dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.login.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.PreferenceStore
import com.telletec.driver.data.LoginInfoBean

suspend fun SaveLoginInfoSuspend(context: Context, loginInfo: LoginInfoBean) {
    PreferenceStore.save(context, "login_user_id", loginInfo.id)
    PreferenceStore.save(context, "login_user_phone", loginInfo.passengerphone)
    PreferenceStore.save(context, "login_user_name", loginInfo.nickname)
}

fun saveLogin(loginViewModel: LoginViewModel, context: Context , data: LoginInfoBean){
    // The write runs on the IO dispatcher, and onLoginResult below is called without waiting for
    // it to finish.
    loginViewModel.viewModelScope.launch(Dispatchers.IO){
        SaveLoginInfoSuspend(context, data)
    }
    loginViewModel.onLoginResult(data)
}
