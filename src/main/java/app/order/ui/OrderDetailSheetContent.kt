/*
 * A callable object that opens one of two non-cancelable sheets on a shared overlay for a fixed
 * order. When the Boolean is true, it shows the rules dialog, filled from the other four
 * arguments. When it is false, it shows the cancel dialog, and those arguments are not used.
 */
package app.order.ui

import app.ui.compose.OverlayState
import app.callcar.OrderDetailViewModel

class OrderDetailSheetContent(
    private val sheetState: OverlayState,
    private val orderId: String,
    private val viewModel: OrderDetailViewModel
) : (Boolean, String, String, Double, List<String>) -> Unit {
    override fun invoke(
        params1: Boolean,
        params2: String,
        params3: String,
        params4: Double,
        params5: List<String>
    ) {
        // For example, (true, "a", "b", 12.5, rules) gives title "a", status "b", totalAmount 12.5
        // and items rules.
        if (params1) {
            sheetState.show(cancelable = false) {
                OrderDetailItemsContent(
                    items = params5,
                    title = params2,
                    status = params3,
                    totalAmount = params4,
                    sheetState = sheetState,
                    orderId = orderId,
                    viewModel = viewModel
                )
            }
        } else {
            sheetState.show(cancelable = false) {
                OrderDetailActionContent(
                    orderId = orderId,
                    sheetState = sheetState,
                    viewModel = viewModel
                )
            }
        }
    }

}
