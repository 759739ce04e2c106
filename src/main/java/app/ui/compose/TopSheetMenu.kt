/*
 * Animates a top-anchored sheet in and out with the visibility of a shared SimpleOverlayState,
 * together with a separate fading layer whose content comes from RouteLambda. The same state is
 * exposed to descendants through a composition local, and the sheet body is whatever the state's
 * content lambda draws.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.common.RouteLambda

/**
 * Reading this without a provider above the reader throws through error, so a SimpleOverlayState
 * must be provided higher in the tree.
 */
val LocalTopSheetState = compositionLocalOf<SimpleOverlayState> { error("LocalTopSheetState not provided") }

@Composable
fun TopSheetMenu(
    modifier: Modifier,
    state: SimpleOverlayState,
    color: Color,
) {
    val focus = LocalFocusManager.current
    // Both animations read the same state.visible, so the fade layer and the sliding sheet start
    // and finish their transitions together.
    AnimatedVisibility(
        visible = state.visible,
        enter = fadeIn(),
        exit = fadeOut(),
        content = RouteLambda(state, 6),
    )
    // The offset lambda returns minus the full content height, so the sheet enters from and exits
    // to just above its own top edge. A 200px-tall sheet starts at y = -200.
    AnimatedVisibility(
        visible = state.visible,
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
        content = {
            Box(modifier = Modifier.shadow(4.dp, RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)).background(color).padding(14.dp)) {
                // The shadow is clipped to a shape with rounded bottom corners only, which suits a
                // sheet hanging from the top. Padding comes after background, so it insets the
                // content inside the colored area.
                state.content()
            }
        },
        modifier = modifier,
    )
}
