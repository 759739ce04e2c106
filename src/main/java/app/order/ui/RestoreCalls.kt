package app.order.ui

import com.telletec.driver.data.OrderItemBean

// The order's fields under the names the order screens read them by.
val OrderItemBean.departTime get() = DepartTime
val OrderItemBean.latestDepartTime get() = LatestDepartTime
val OrderItemBean.destination get() = Destination
val OrderItemBean.passengerNote get() = PassengerNote

/** The order list's first load, as the screen's LaunchedEffect runs it. */
fun OrderListEffect(viewModel: app.coupon.OrderListViewModel) = viewModel.process(OrderListIntent.LoadOrderList())

/** One order's card in the list. */
@androidx.compose.runtime.Composable
fun OrderCard(order: OrderItemBean) {
    OrderItemComposable(0)(null, null, order, null, null)
}
