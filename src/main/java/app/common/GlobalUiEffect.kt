/*
 * Suspends while collecting every event from GlobalUiBus.events and hands each one, with the
 * caller's context, scope, state holders and snackbar host, to UiEventEffect. That function
 * applies the event to those states.
 */
package app.common

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun GlobalUiEffect(
    context: Context,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    message: MutableState<Any?>,
    pendingAction: MutableState<Any?>,
    pendingSelection: MutableState<Any?>,
    snackbarHostState: SnackbarHostState
) {
    // collectLatest cancels the block for an earlier event when a newer one arrives. UiEventEffect
    // does not suspend, so each event is still handled to completion.
    GlobalUiBus.events.collectLatest {
        UiEventEffect(
            it,
            context,
            scope,
            loading,
            message,
            pendingAction,
            pendingSelection,
            snackbarHostState
        )
    }
}
