/*
 * Composes a bottom sheet as two animated layers driven by the same visible flag from the
 * ScreenCallbacks state. One is a fading layer whose content comes from RouteLambda. The other is
 * a sliding layer that shows the state's content through AnimatedSheetContent with the TOP_ROUNDED
 * layout.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import app.common.RouteLambda

object SheetMenus {
    /**
     * Reads as null wherever no provider supplies a FocusManager.
     */
    val LocalSheetMenu: ProvidableCompositionLocal<FocusManager?> = compositionLocalOf { null }

    @Composable
    fun BottomSheetMenu(
        modifier: Modifier,
        state: ScreenCallbacks,
        backgroundColor: Color
    ) {
        val focusManager = LocalFocusManager.current
        val visible by state.visible

        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut(),
            content = RouteLambda(state, 4)
        )

        // Offsets equal the sheet's full height, so a 400px-tall sheet enters from 400px below its
        // resting place and leaves the same way. The caller's modifier applies only to this
        // sliding layer, not to the fade layer.
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight }),
            exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight }),
            content = { AnimatedSheetContent(state, SheetMenuVariant.TOP_ROUNDED, backgroundColor) }
        )
    }

    enum class SheetMenuVariant {
        TOP_ROUNDED,
        TOP_ROUNDED_STATUSBAR,
        TOP_ROUNDED_NAVBAR,
        SIMPLE
    }
}
