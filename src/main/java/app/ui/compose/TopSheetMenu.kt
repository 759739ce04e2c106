package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import app.common.RouteLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp


@Composable
fun TopSheetMenu(
    modifier: Modifier,
    state: SimpleOverlayState,
    color: Color,
) {
    val focus = LocalFocusManager.current
    // Full-screen scrim that fades in with the sheet; back or a tap outside the sheet closes both.
    AnimatedVisibility(
        visible = state.visible,
        enter = fadeIn(),
        exit = fadeOut(),
        content = RouteLambda(state, 6),
    )
    // The offset is minus the full height, so the sheet starts and ends fully above the top edge.
    AnimatedVisibility(
        visible = state.visible,
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
        content = {
            Box(modifier = Modifier.shadow(4.dp, RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)).background(color).padding(14.dp)) {
                state.content()
            }
        },
        modifier = modifier,
    )
}
