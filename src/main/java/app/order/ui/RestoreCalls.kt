package app.order.ui

import com.telletec.driver.data.OrderItemBean

// The order's fields under the names the order screens read them by.
val OrderItemBean.departTime get() = DepartTime
val OrderItemBean.latestDepartTime get() = LatestDepartTime
val OrderItemBean.destination get() = Destination
val OrderItemBean.passengerNote get() = PassengerNote
