/*
 * Advances the pager one page forward after each interval until the calling scope is cancelled.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//非精准轮播，而是持续向前进1
internal suspend fun CoroutineScope.AutoScroll(intervalMillis: Long,
           pagerState: PagerState
              ){
// 首次滚动前先等待一个间隔
    delay(intervalMillis)
    while (true) {
        val page=pagerState.currentPage+1
        // The scroll is launched as a child coroutine, so the next delay is not pushed back by the
        // 900 ms animation.
        launch { AnimateToPage(pagerState, page) }
        // 等待下一个间隔
        delay(intervalMillis)
    }
}
