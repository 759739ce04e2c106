package app.order.ui

import app.callcar.OrderDetailViewModel
import app.ui.compose.OverlayState
import app.ui.MultiActionLambda

/**
 * A cancel step confirmed: after the rules ([status] = the refund shown) the reason dialog follows;
 * after the reason dialog the sheet closes and the order reloads.
 */
fun OrderItemAction(scope: OverlayState, viewModel: OrderDetailViewModel, orderId: String, status: String? = null) {
    if (status == null) {
        scope.visible = false
        viewModel.loadOrderDetail(orderId)
    } else {
        MultiActionLambda(scope, orderId, status, viewModel, 1).invoke()
    }
}
