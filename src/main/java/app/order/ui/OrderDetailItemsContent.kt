/*
 * Shows the cancel-order rules dialog for one order and passes the rules list and amounts through
 * to it. Dismissing the dialog only hides the overlay. Entering calls OrderItemAction, which also
 * gets the status.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import app.ui.compose.OverlayState
import app.ui.dialog.CancelOrderShowRulesDialog
import app.callcar.OrderDetailViewModel

@Composable
fun OrderDetailItemsContent(
    items: List<String>,
    title: String,
    status: String,
    totalAmount: Double,
    sheetState: OverlayState,
    orderId: String,
    viewModel: OrderDetailViewModel
) {
    // Values are renamed on the way in: title becomes defaultPrice and status becomes refundPrice.
    // The same status string is also passed to OrderItemAction.
    CancelOrderShowRulesDialog(
        rulesList = items,
        defaultPrice = title,
        refundPrice = status,
        paidAmount = totalAmount,
        dialogDismiss = { sheetState.visible = false },
        enter = {
            OrderItemAction(
                scope = sheetState,
                viewModel = viewModel,
                orderId = orderId,
                status = status
            )
        }
    )
}
