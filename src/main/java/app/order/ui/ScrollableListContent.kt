/*
 * Fills the available space with a vertically scrolling box that centres an empty-state layout:
 * the coupon one when kind is 0 and the order one for any other value. The caller owns the scroll
 * state.
 */
package app.order.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.emptyCouponCenterLayout
import app.ui.compose.emptyOrderCenterLayout

@Composable
fun ScrollableListContent(kind: Int, scrollState: ScrollState) {
    Box(Modifier.fillMaxSize().verticalScroll(scrollState), contentAlignment = Alignment.Center) {
        if (kind == 0) emptyCouponCenterLayout(null, null) else emptyOrderCenterLayout(null, null)
    }
}
