/*
 * After a 600 ms delay, launches the location permission check in the view model's scope on the IO
 * dispatcher. It then uses the account info's g() values to sync the list and refresh the user.
 * The sync needs a non-empty b, and the refresh needs both b and f non-empty.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.company.HomeViewModel
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartupTask(
    private val activity: ComponentActivity,
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        delay(600)
        // The check is launched separately, so run goes on without waiting for the permission
        // check to finish.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LocationPermissionTask(activity, viewModel).run()
        }
        val accountInfo = AppConfig.accountInfo
        val agentWeChat = accountInfo.g().b
        if (agentWeChat != null && agentWeChat.isNotEmpty()) {
            viewModel.listSync(accountInfo.g().b ?: "")
        }
        val weChatUnionId = accountInfo.g().b
        if (weChatUnionId != null && weChatUnionId.isNotEmpty()) {
            val openId = accountInfo.g().f
            if (openId != null && openId.isNotEmpty()) {
                viewModel.refreshUser(
                    accountInfo.g().b ?: "",
                    accountInfo.g().f ?: "",
                )
            }
        }
    }
}
