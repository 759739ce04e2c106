package app.order.ui

import androidx.compose.runtime.Composer
import app.common.compose

// These screens under the names and compiled forms that app.common.RouteLambda uses.

fun MyOrderListUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { MyOrderListUI() }

fun OrderDetailUI(orderID: String, viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { OrderDetail(orderID) }

fun MyCouponListScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { myCouponList() }

fun ActiveDetailUi(activeID: String, viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { ActiveDetailUI(activeID) }

/** myCouponList as ComposableWrapper2, its restart lambda, calls it. */
object MyCouponListScreen {
    @JvmStatic fun MyCouponList(viewModel: app.coupon.UserDataViewModel, composer: Composer, changed: Int) = composer.compose(changed) { myCouponList(viewModel) }
}
