/*
 * Handles each emitted flow value according to kind, with source cast to the type that kind
 * expects: a home view model, a target string, a profile view model, a send channel or an object
 * box. A source of the wrong type for its kind fails with ClassCastException. Kinds 0 and 2 ignore
 * the value and refresh state from AccountInfoHolder.store, kind 1 acts only on true, and the
 * default kind stores the value and then throws.
 */
package app.ui

import app.account.AccountInfoHolder
import app.company.HomeViewModel
import app.company.ListSyncTask
import app.call.ProfileViewModel
import app.common.PayOrderSuccess
import app.common.TransitionType
import app.common.ListUtils
import app.nav.NavigationState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class EventCollector(val source: Any?, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A missing account id becomes the empty string, so the sync task always gets a
                // non-null id.
                val accountId = AccountInfoHolder.store.g().b ?: ""
                val vm = source as HomeViewModel
                // The sync runs in its own coroutine on the view model scope, so emit does not
                // wait for it before the account id is updated.
                vm.viewModelScope.launch(block = ListSyncTask(accountId, vm, null as Continuation<Unit>?))
                vm.updateAccountId(AccountInfoHolder.store.g().b ?: "")
            }
            1 -> {
                val success = value as Boolean
                if (success) {
                    val target = source as String
                    // Replaces the top of the back stack with the success screen
                    val destination = PayOrderSuccess(target)
                    val transition = TransitionType.SLIDE
                    val backStack = NavigationState.backStack
                    // With no back stack, the event is dropped and the transition stays unchanged.
                    if (backStack != null) {
                        NavigationState.transition = transition
                        if (backStack.isEmpty()) {
                            backStack.add(destination)
                        } else {
                            backStack.set(ListUtils.lastIndex(backStack), destination)
                        }
                    }
                }
            }
            2 -> {
                delay(500)
                val vm = source as ProfileViewModel
                // isNullOrEmpty makes idEmpty true for both a missing and an empty id.
                vm.idEmpty.value = AccountInfoHolder.store.g().b.isNullOrEmpty()
                vm.accountDetail.value = AccountInfoHolder.store.g().d ?: ""
                vm.accountLabel.value = AccountInfoHolder.store.g().c ?: ""
            }
            // send may suspend until the channel accepts the value, which holds up the upstream
            // emission.
            3 -> (source as SendChannel<Any>).send(value ?: d2.c.b)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val box = source as Ref.ObjectRef<Any?>
                // The value is put in the box before the throw, so it can still be read from the
                // box afterwards.
                box.element = value
                throw d2.a_2(this)
            }
        }
    }
}
