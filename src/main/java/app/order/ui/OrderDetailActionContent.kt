package app.order.ui

import androidx.compose.runtime.Composable
import app.ui.compose.OverlayState
import app.ui.dialog.CancelOrderSheet
import app.callcar.OrderDetailViewModel

@Composable
fun OrderDetailActionContent(
    orderId: String,
    sheetState: OverlayState,
    viewModel: OrderDetailViewModel
) {
    // Unlike the items sheet, no status is passed to OrderItemAction here.
    CancelOrderSheet(
        orderId,
        1,
        onConfirm = {
            OrderItemAction(
                scope = sheetState,
                viewModel = viewModel,
                orderId = orderId
            )
        }
    )
}
