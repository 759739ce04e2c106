package app.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.data.ApiHolder
import app.config.AppConfig

/**
 * nickname, sign and loggedOut are read from AppConfig once, at construction.
 * FetchNicknameTask later writes nickname both here and in AppConfig.
 */
class ProfileViewModel(
    val repository: ApiHolder,
    context: Context
) : ViewModel() {
    @JvmField val isOnline = mutableStateOf(false)
    val isBusy = mutableStateOf(false)
    val input = mutableStateOf("")
    // 昵称状态
    val nickname = mutableStateOf(AppConfig.accountInfo.info().nickname)
    val sign = mutableStateOf(AppConfig.accountInfo.info().sign)
    @JvmField val loggedOut = mutableStateOf(
        AppConfig.accountInfo.info().bindNumber.isNullOrEmpty()
    )

    /** The names EventCollector writes the account under: id empty, nickname, phone. */
    val idEmpty = loggedOut
    val accountDetail = nickname
    val accountLabel = sign

    fun getIsOnline(): MutableState<Boolean> = isOnline
}
