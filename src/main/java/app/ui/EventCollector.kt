package app.ui

import app.config.AppConfig
import app.company.HomeViewModel
import app.call.ProfileViewModel
import app.common.PayOrderSuccess
import app.common.TransitionType
import app.nav.NavigationState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Flow collector whose reaction to each value is chosen by kind; source is cast differently for
 * each kind.
 */
class EventCollector(val source: Any?, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A missing account id becomes an empty string.
                val accountId = AppConfig.store.g().b ?: ""
                val vm = source as HomeViewModel
                vm.listSync(accountId)
                vm.updateAccountId(AppConfig.store.g().b ?: "")
            }
            1 -> {
                val success = value as Boolean
                // False values are ignored.
                if (success) {
                    val target = source as String
                    // Replaces the top of the back stack with the success screen
                    val destination = PayOrderSuccess(target)
                    val transition = TransitionType.SLIDE
                    val backStack = NavigationState.backStack
                    // Without a back stack nothing happens, and the transition is left unchanged.
                    if (backStack != null) {
                        NavigationState.transition = transition
                        // An empty stack has no top to replace, so the screen is appended instead.
                        if (backStack.isEmpty()) {
                            backStack.add(destination)
                        } else {
                            backStack.set(backStack.lastIndex, destination)
                        }
                    }
                }
            }
            2 -> {
                // Waits 500 ms before reading the account store.
                delay(500)
                val vm = source as ProfileViewModel
                // A null id and an empty id both count as empty.
                vm.hasBindNumber.value = AppConfig.store.g().b.isNullOrEmpty()
                vm.nickname.value = AppConfig.store.g().nickname
                vm.sign.value = AppConfig.store.g().sign
            }
            // kind 3, 4: kotlinx.coroutines flow internal, not used by the app
            else -> {}
        }
    }
}
