package app.order.ui

import app.common.OrderDetail
import app.nav.NavigationState
import com.telletec.driver.data.OrderItemBean

object OrderUtil {
    /** Opens the detail of the order tapped in the list. */
    fun RefreshOrderDetail(order: OrderItemBean) {
        NavigationState.backStack.add(OrderDetail(order.id))
    }
}
