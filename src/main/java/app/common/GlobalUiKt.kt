/*
 * Wraps screen content in a full-size box that adds a top-centred snackbar host and, while a
 * loading flag is true, the HalfLoadingUI overlay. The layer remembers the loading, message,
 * pending action and pending selection states. It then starts GlobalUiEffect once, which feeds bus
 * events into those states. Only the loading flag is read here to decide what to draw.
 */
package app.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ui.basic.HalfLoadingUI

/**
 * Defaults to GlobalUiBus.instance when no provider is above. Because it is static, a new provided
 * value recomposes the whole provided subtree rather than only the readers.
 */
val LocalUiState = staticCompositionLocalOf { GlobalUiBus.instance }

@Composable
fun GlobalUiLayer(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // UiEventEffect writes this flag: ShowLoading sets it to true and ErrorCleared sets it to
    // false.
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<Any?>(null) }
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    val pendingSelection = remember { mutableStateOf<Any?>(null) }

    // Keyed on Unit, so collection starts once when the layer enters composition and is cancelled
    // when it leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        GlobalUiEffect(
            context,
            scope,
            loading,
            message,
            pendingAction,
            pendingSelection,
            snackbarHostState
        )
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box children draw in order, so the snackbar and loading overlay appear above the
        // content.
        content()

        // Snackbar
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Loading
        if (loading.value) {
            HalfLoadingUI()
        }
    }
}
