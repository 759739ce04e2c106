/*
 * Checks that the nickname has text and, if it does, starts the update task in the view model's
 * scope.
 */
package app.ui.contact

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.call.SettingsViewModel
import app.call.UpdateNicknameTask
import app.config.AppConfig
import app.util2.ToastHelper
import kotlinx.coroutines.launch

/** SetNickNameUI's confirm: ActionRunner kind 7 on the value itself; success goes back (NavigationCallback 9). */
fun runSetNickName(context: Context, nickName: TextFieldValue, viewModel: SettingsViewModel) {
    // An empty field stops here with a toast asking for a nickname first; text made only of spaces
    // still passes.
    if (nickName.text.isEmpty()) {
        ToastHelper.show(context, "请先输入昵称")
    } else {
        // A missing user id is sent as the empty string instead of stopping the update.
        val userId = AppConfig.store.accountInfo().userId ?: ""
        // Because the job runs in viewModelScope, it is cancelled along with the view model.
        // NavigationCallback(9) is handed to the task as its result handler.
        viewModel.viewModelScope.launch { UpdateNicknameTask(userId, nickName.text, viewModel, NavigationCallback(9)).execute() }
    }
}
