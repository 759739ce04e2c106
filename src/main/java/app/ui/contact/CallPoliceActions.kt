package app.ui.contact

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/** LaunchedEffect with a block built as a class (a suspend lambda in its compiled form), as CallPoliceUI passes it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LaunchedEffect(key1: Any?, block: (Any?, Any?) -> Any?) = LaunchedEffect(key1, block as suspend CoroutineScope.() -> Unit)
