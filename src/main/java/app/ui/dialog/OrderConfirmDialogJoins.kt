package app.ui.dialog

import androidx.compose.runtime.Composable
import app.callcar.CallCarUiState
import app.coupon.OrderListViewModel

// The order sheets under the names and forms SectionContent and OrderConfirmDialog use.

object OrderConfirmDialog {
    @Composable
    fun ConfirmDialogContent(viewModel: app.company.HomeViewModel, configViewModel: app.callcar.ConfigViewModel, dialogDismiss: () -> Unit, onConfirm: () -> Unit) =
        OrderConfirmDialog(viewModel, configViewModel, dialogDismiss, onConfirm)
}

/** CancelOrderDialog; a null view model takes the default one. */
@Composable
fun cancelOrderDialog(orderId: String, status: Int, refundAmount: String, dialogDismiss: (Unit) -> Unit, viewModel: OrderListViewModel?) =
    if (viewModel == null) CancelOrderDialog(orderId, status, refundAmount, dialogDismiss) else CancelOrderDialog(orderId, status, refundAmount, dialogDismiss, viewModel)

fun CallCarUiState.getHelpOtherCallCarPhone() = helpOtherCallCarPhone
fun CallCarUiState.getIsChartered() = isChartered
fun CallCarUiState.getShiftDriverName() = shiftDriverName
fun CallCarUiState.getShiftTimeStr() = shiftTimeStr
