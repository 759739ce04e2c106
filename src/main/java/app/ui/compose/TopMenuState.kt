/*
 * Lets a TopMenuState1 be provided down the composition and shows a top menu sheet from it.
 * TopSheetMenu1 runs two AnimatedVisibility blocks off the same state.visible flag, so setting
 * that flag starts the fade and the slide together.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import app.common.RouteLambda

/**
 * Reading this with no provider above it gives null.
 */
val LocalTopMenuState = compositionLocalOf<TopMenuState1?> { null }

@Composable
fun TopSheetMenu1(
    modifier: Modifier,
    state: TopMenuState1,
    containerColor: Color
) {
    val focusManager = LocalFocusManager.current

    // Fades its content in and out. Both blocks read state.visible.value, so any change to it
    // recomposes both.
    AnimatedVisibility(
        state.visible.value,
        enter = fadeIn(),
        exit = fadeOut(),
        content = RouteLambda(state, 5)
    )
    // The sheet slides in from above and leaves upwards.
    AnimatedVisibility(
        modifier = modifier,
        visible = state.visible.value,
        enter = slideInVertically(initialOffsetY = { -it }),
        exit = slideOutVertically(targetOffsetY = { -it }),
        content = {
            AnimatedSheetContent(state, SheetMenus.SheetMenuVariant.TOP_ROUNDED_NAVBAR, containerColor)
        }
    )
}
