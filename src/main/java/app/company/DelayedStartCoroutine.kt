package app.company

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 1.5 s, then starts the user's coupon load in viewModelScope, so it no longer depends on the
 * caller's coroutine.
 */
suspend fun loadUserState(viewModel: HomeViewModel) {
    delay(1500)
    viewModel.viewModelScope.launch { fetchUserInfo(AppConfig.accountInfo.g().b ?: "", viewModel) }
}
