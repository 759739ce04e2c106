/*
 * Shows the cancel-order dialog for one order. Dismissing it calls OrderItemAction with the
 * overlay state, the view model and the order id.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import app.ui.compose.OverlayState
import app.ui.dialog.CancelOrderDialog
import app.callcar.OrderDetailViewModel

@Composable
fun OrderDetailActionContent(
    orderId: String,
    sheetState: OverlayState,
    viewModel: OrderDetailViewModel
) {
    CancelOrderDialog(
        orderId,
        1,
        dialogDismiss = {
            OrderItemAction(
                scope = sheetState,
                viewModel = viewModel,
                orderId = orderId
            )
        }
    )
}
