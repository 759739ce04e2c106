package app.splash

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.config.AppConfig

/** The splash screen's state: the privacy dialog shows until the policy is accepted. */
class UserViewModel : ViewModel() {
    var privacyAccepted = mutableStateOf(AppConfig.getInstance().privacyPolicy)
    val showDialog = derivedStateOf { !privacyAccepted.value }
}
