package app.core

import androidx.compose.runtime.Composable

typealias ValueCallback = (Any?) -> Any?

/** A composable slot given its scope and index, as a pager or list calls it. */
typealias ActionCallback = @Composable (Any, Any) -> Any?
