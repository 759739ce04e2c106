/*
 * Clears focus from the given focus manager only while the dialog state is visible.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusManager

suspend fun ClearFocusEffect(
    state: DialogState,
    focusManager: FocusManager,
) {
    if (state.isVisible) {
        focusManager.clearFocus()
    }
}
