package privacy

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel

/** Whether the user has accepted the privacy policy, as loaded at start-up. */
class Privacy : ViewModel() {
    lateinit var privacyAccepted: MutableState<Boolean>
}
