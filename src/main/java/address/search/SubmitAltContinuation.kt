package address.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitAltContinuation(
    private val name: String,
    private val code: String,
    private val token: String,
    private val store: SettingsViewModel
) {
    suspend operator fun invoke() {
        // Runs FetchRecommendedPoisAction on Dispatchers.IO; unlike SubmitContinuation, no region is passed.
        withContext(Dispatchers.IO) { FetchRecommendedPoisAction(name, code, token, store, null).invokeSuspend(Unit) }
    }
}
