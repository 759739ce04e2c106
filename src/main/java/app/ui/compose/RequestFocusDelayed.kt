package app.ui.compose

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

// Focuses the field after a short delay and shows the keyboard.
class RequestFocusDelayed(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) {
    suspend operator fun invoke() {
        // If the coroutine is cancelled during the 350 ms wait, neither focus nor keyboard
        // happens.
        delay(350L)
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
