/*
 * Declares Compose locals for the app context, shared preferences and NavigationState. Each
 * default lambda runs only when no provider supplies a value.
 */
package app.ui.locals

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.context.ContextHolder
import app.nav.NavigationState

/**
 * 全局通用
 */
object CompositionLocals {

    val localContext = staticCompositionLocalOf { ContextHolder.appContext }
    val localPrefs = staticCompositionLocalOf { ContextHolder.sharedPreferences.value }
    val localNavigation = compositionLocalOf { NavigationState }
}
