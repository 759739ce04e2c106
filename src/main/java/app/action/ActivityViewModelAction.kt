/*
 * Records privacy-policy acceptance when invoked, whatever kind holds. A coroutine on the
 * activity's lifecycle scope stores the flag, then updates the in-memory config and the view
 * model.
 */
package app.action

import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.splash.UserViewModel
import kotlinx.coroutines.launch
import storage.dataStore

/** Kind 8: the privacy policy was accepted; it is stored and the splash moves on. */
class ActivityViewModelAction(val kind: Int, val activity: ComponentActivity, val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            // The flag is persisted first; the later steps run only after edit returns.
            activity.dataStore.edit { it[booleanPreferencesKey("privacyPolicy")] = true }
            AppConfig.getInstance().privacyPolicy = true
            viewModel.privacyAccepted.value = true
        }
    }
}
