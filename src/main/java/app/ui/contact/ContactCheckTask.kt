/*
 * After waiting half a second, sets the view model's logged-out flag from
 * AppConfig.accountInfo.g().b and, when that value is non-empty, starts a nickname fetch.
 */
package app.ui.contact

import androidx.lifecycle.viewModelScope
import app.call.FetchNicknameTask
import app.call.ProfileViewModel
import app.config.AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun ContactCheckTask(viewModel: ProfileViewModel) {
    delay(500)
    viewModel.loggedOut.value = AppConfig.accountInfo.g().b.isNullOrEmpty()
    
    AppConfig.accountInfo.g().b?.takeIf { it.isNotEmpty() }?.also {
        val nickname = AppConfig.accountInfo.g().b.orEmpty()
        // The fetch is launched in viewModelScope, so it keeps running after the calling coroutine
        // ends or is cancelled.
        viewModel.viewModelScope.launch {
            FetchNicknameTask(nickname, viewModel).execute()
        }
    }
}
