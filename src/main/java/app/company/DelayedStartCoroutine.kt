package app.company

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 1.5 s, then starts CallCarRequest in viewModelScope, so it no longer depends on the
 * caller's coroutine.
 */
suspend fun delayedStartCoroutine(viewModel: HomeViewModel) {
    delay(1500)
    viewModel.viewModelScope.launch { CallCarRequest(viewModel) }
}
