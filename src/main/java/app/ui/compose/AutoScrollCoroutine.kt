/*
 * Advances a pager one page at a time until the calling coroutine is cancelled. It waits delayMs,
 * scrolls linearly to the next page over scrollDuration milliseconds, then waits delayMs again
 * before the next step.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun AutoScrollCoroutine(
    delayMs: Long,
    pagerState: PagerState,
    scrollDuration: Int
) {
    delay(delayMs)

    while (true) {
        // The target is computed from the page showing now, so a manual swipe during the wait
        // moves the whole sequence along.
        val nextPage = pagerState.currentPage + 1
        val targetPage = nextPage
        val animationSpec = tween<Float>(
            durationMillis = scrollDuration,
            delayMillis = 0,
            easing = LinearEasing
        )

        pagerState.animateScrollToPage(
            page = targetPage,
            pageOffsetFraction = 0f,
            animationSpec = animationSpec
        )

        delay(delayMs)
    }
}
