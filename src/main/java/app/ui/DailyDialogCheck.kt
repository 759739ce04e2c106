/*
 * After a two-second pause, sets the view model's showDialog flag when no network notice is up,
 * dialogs are loaded and the stored show date differs from today; it only ever sets the flag.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import app.company.HomeViewModel
import app.company.MainUiState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import storage.PreferenceStore

class DailyDialogCheck(
    private val viewModel: HomeViewModel,
    private val activity: ComponentActivity,
    private val uiState: State<MainUiState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        if (!viewModel.showNetwork.value) {
            if (uiState.value.dialogBeanList != null) {
                val lst = uiState.value.dialogBeanList
                if (lst != null && !lst.isEmpty()) {
                    val shared = PreferenceStore.readString(activity, "dialog_show_time")
                    // Takes just the first value the stored-preference flow emits, suspending
                    // until one arrives.
                    val savedDate = shared.first()
                    // Today in yyyy-MM-dd form; a stored value in any other form never matches, so
                    // the flag is set.
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    // Show the dialog only if it has not been shown today
                    if (today != savedDate) {
                        viewModel.showDialog.value = true
                    }
                }
            }
        }
    }
}
