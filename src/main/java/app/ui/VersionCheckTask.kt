/*
 * After 500 ms, shows a version dialog built from the UI state's version data, but only when that
 * data has a link. The dialog cannot be dismissed by back press or by a tap outside it.
 */
package app.ui

import androidx.compose.runtime.State
import app.company.HomeViewModel
import app.company.MainUiState
import app.ui.compose.DialogState
import app.util2.ActivityContext
import kotlinx.coroutines.delay

class VersionCheckTask(
    private val uiState: State<MainUiState>,
    private val activityContext: ActivityContext,
    private val viewModel: HomeViewModel,
    private val dialogHost: DialogState,
) {

    suspend fun run() {
        delay(500)
        val versionData = uiState.value.versionData
        if (versionData == null || versionData.link == null) {
            return
        }
        val forceUpdateValue = versionData.forceUpdate
        // Only the string "1" counts as a forced update, so any other value, including null,
        // clears the flag.
        activityContext.forceUpdate.value = forceUpdateValue == "1"
        viewModel.showNetwork.value = true
        dialogHost.show(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            content = { ScheduleComposable(forceUpdateValue, versionData, dialogHost, viewModel, activityContext) },
        )
    }
}
