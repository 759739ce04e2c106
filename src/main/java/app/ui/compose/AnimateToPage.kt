/*
 * Scrolls a pager to the given page with a fixed 900 ms linear animation, so every step moves at
 * constant speed.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

/**
 * 封装动画原子逻辑：控制 Pager 的滚动速度与动画曲线
 */
internal suspend fun AnimateToPage(
    pagerState: PagerState,
    page: Int
){
    pagerState.animateScrollToPage(
        page = page,
        animationSpec = tween(
            durationMillis = 900,
            easing = LinearEasing
        )
    )
}
