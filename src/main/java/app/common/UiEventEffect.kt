/*
 * Applies one UiEvent to the global UI state. ShowError shows its message as a toast. ShowLoading
 * turns loading on and clears message. ErrorCleared turns loading off and clears message.
 */
package app.common

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.util2.ToastHelper
import kotlinx.coroutines.CoroutineScope

internal fun UiEventEffect(
    it: UiEvent,
    context: Context,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    message: MutableState<Any?>,
    pendingAction: MutableState<Any?>,
    pendingSelection: MutableState<Any?>,
    snackbarHostState: SnackbarHostState
) {
    // Event types not matched here change nothing.
    when (it) {
        is ShowError -> ToastHelper.show(context, it.message)
        is ShowLoading -> {
            loading.value = true
            message.value = null
        }

        is ErrorCleared -> {
            loading.value = false
            message.value = null
        }
    }
}
