/*
 * Once progress reaches 100 and no forced update is pending, waits one second, hides the dialog,
 * zeroes progress and resets the view model's state.
 */
package app.ui

import app.company.HomeViewModel
import app.ui.compose.DialogState
import app.util2.ActivityContext
import kotlinx.coroutines.delay

class ProgressResetTask(
    private val progressState: ActivityContext,
    private val dialogHost: DialogState,
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        if (progressState.progress.value != 100 || progressState.forceUpdate.value) {
            return
        }
        delay(1000)
        dialogHost.setVisible(false)
        progressState.progress.value = 0
        viewModel.resetState()
    }
}
