/*
 * Advances the pager one page per delay, forever, launching each animation in a child coroutine so
 * scrolling never stretches the interval.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.AutoScrollPager(
    delay: Long,
    pagerState: PagerState
) {
    delay(delay)
    while (true) {
        val nextPage = pagerState.currentPage + 1
        launch {
            AnimateScrollToPage(pagerState, nextPage)
        }
        delay(delay)
    }
}
