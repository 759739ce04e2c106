/*
 * Draws a dialog whose visibility comes entirely from DialogState.isVisible. While it is visible,
 * two AnimatedVisibility blocks fade in together: the sheet content and the screen section
 * content, and only the second one takes the caller's modifier. Two effects keyed on the same flag
 * react to each change: one switches the status bar's dark content off while the dialog shows, and
 * the other clears focus once it hides. The Long overload turns packed colours back into Color
 * values and runs the dialog through composer.compose.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import app.common.compose
import app.ui.ScreenSectionContent
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * A read with no provider gets a fresh DialogState, which starts hidden because its visible flag
 * defaults to false.
 */
val LocalDialogState = compositionLocalOf { DialogState() }

@Composable
fun CustomDialog(
    modifier: Modifier,
    state: DialogState,
    scrimColor: Color,
    contentColor: Color
) {
    val focusManager = LocalFocusManager.current
    val systemUiController = rememberSystemUiController()

    // Restarts on every visibility change, so the dark status bar content comes back as soon as
    // the dialog hides.
    LaunchedEffect(state.isVisible) {
        systemUiController.statusBarDarkContentEnabled = !state.isVisible
    }

    AnimatedVisibility(
        visible = state.isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        AnimatedSheetContent(state, SheetMenus.SheetMenuVariant.SIMPLE, contentColor)
    }

    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
        content = ScreenSectionContent(state, 1)
    )

    // Acts only on hiding, so any field left focused inside the dialog gives up focus and does not
    // stay active behind it.
    LaunchedEffect(state.isVisible) {
        if (!state.isVisible) {
            focusManager.clearFocus()
        }
    }
}

/** The compiled form its restart lambda (ComposableCallH) calls: colours as their packed Long. */
fun CustomDialog(modifier: Modifier, state: DialogState, scrimColor: Long, contentColor: Long, composer: Composer, changed: Int) =
    composer.compose(changed) { CustomDialog(modifier, state, Color(scrimColor.toULong()), Color(contentColor.toULong())) }
