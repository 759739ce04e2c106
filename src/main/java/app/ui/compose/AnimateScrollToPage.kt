/*
 * Scrolls a pager to a given page with a fixed 900-millisecond linear animation, so every move
 * runs at constant speed.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

suspend fun AnimateScrollToPage(
    pagerState: PagerState,
    page: Int,
) {
    pagerState.animateScrollToPage(
        page = page,
        animationSpec = tween(durationMillis = 900, easing = LinearEasing)
    )
}
