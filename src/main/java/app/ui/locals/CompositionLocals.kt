package app.ui.locals

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.context.ContextHolder

/**
 * 全局通用
 */
object CompositionLocals {

    /**
     * Static locals are for values that stay fixed. Navigation is tracked so changes recompose
     * only its readers.
     */
    val localContext = staticCompositionLocalOf { ContextHolder.appContext }
    val localPrefs = staticCompositionLocalOf { ContextHolder.defaultHolder }
    val localNavigation = compositionLocalOf { NavigationHolder.defaultHolder }
}
