package app.order.ui

import androidx.compose.runtime.Composable
import app.ui.compose.OverlayState
import app.ui.dialog.CancelOrderRulesDialog
import app.callcar.OrderDetailViewModel

@Composable
fun OrderDetailItemsContent(
    items: List<OrderItem>,
    title: String,
    status: String,
    totalAmount: Double,
    sheetState: OverlayState,
    orderId: String,
    viewModel: OrderDetailViewModel
) {
    // Dismiss only hides the sheet. Confirm passes the sheet as scope, plus the status, to
    // OrderItemAction.
    CancelOrderRulesDialog(
        items = items,
        title = title,
        status = status,
        totalAmount = totalAmount,
        onDismiss = { sheetState.hide() },
        onConfirmCancel = {
            OrderItemAction(
                scope = sheetState,
                viewModel = viewModel,
                orderId = orderId,
                status = status
            )
        }
    )
}
