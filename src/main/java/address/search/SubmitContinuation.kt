/*
 * Runs FetchInputTipsAction on Dispatchers.IO and suspends until it returns.
 * SettingsViewModel.searchAddress passes longitude, latitude, city and keyword in that order.
 */
package address.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitContinuation(
    private val name: String,
    private val code: String,
    private val token: String,
    private val region: String,
    private val store: SettingsViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { FetchInputTipsAction(name, code, token, region, store, null).invokeSuspend(Unit) }
    }
}
