/*
 * Supplies one of three dialog bodies as a composable column lambda. Each public constructor fixes
 * a kind and stores its arguments untyped in shared fields, which invoke casts back. Kind 0 shows
 * the people-number dialog, kind 1 the order confirmation content, and any other kind the
 * cancel-order dialog.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.callcar.CallCarPriceState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.common.compose
import app.company.HomeViewModel
import app.callcar.OrderDetailViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.OrderConfirmDialog
import app.ui.dialog.PeopleNumberDialog
import app.ui.dialog.cancelOrderDialog

class SectionContent private constructor(
    val kind: Int,
    val host: Any,
    val navigator: OverlayState,
    val model: Any,
    val extra: Any
) : Function3<ColumnScope, Composer, Int, Unit> {

    constructor(navigator: OverlayState, model: CallCarViewModel, host: HomeViewModel, extra: State<*>) : this(0, host, navigator, model, extra)
    constructor(navigator: OverlayState, model: ConfigViewModel, host: HomeViewModel, extra: Context) : this(1, host, navigator, model, extra)
    /**
     * Here model and host hold strings and extra holds the view model, unlike the other two
     * constructors.
     */
    constructor(model: String, host: String, navigator: OverlayState, extra: OrderDetailViewModel) : this(2, host, navigator, model, extra)

    override fun invoke(scope: ColumnScope, composer: Composer, intValue: Int) {
        // kind is fixed by the constructor that was used
        composer.compose(intValue) {
        when (kind) {
            0 -> {
                val state = (extra as State<*>).value as CallCarPriceState
                // Null counts fall back to 1 and 0, so seatingCount null with childCount 2 gives 1
                // adult and 2 children.
                val adults = state.seatingCount ?: 1
                val children = state.childCount ?: 0
                val itemHandler = remember(navigator) { ScheduleItemHandler(navigator, 0) }
                val submitAction = remember(navigator, model, host) {
                    DialogSubmitAction(navigator, model as CallCarViewModel, host as HomeViewModel, 0)
                }
                PeopleNumberDialog(adults, children, itemHandler, submitAction)
            }
            1 -> {
                // Built with 4 rather than kind 0's 0; the actions below also key on the Context,
                // so a new one rebuilds them.
                val itemHandler = remember(navigator) { ScheduleItemHandler(navigator, 4) }
                val scheduleActions = remember(navigator, model, host, extra) {
                    ScheduleActions(navigator, model as ConfigViewModel, host as HomeViewModel, extra as Context)
                }
                OrderConfirmDialog.ConfirmDialogContent(host as HomeViewModel, model as ConfigViewModel, itemHandler, scheduleActions)
            }
            else -> {
                // Passes the order detail view model held in extra and the string held in model.
                val orderAction = remember(navigator, extra, model) {
                    OrderItemAction(navigator, extra as OrderDetailViewModel, model as String, 0)
                }
                cancelOrderDialog(model as String, 2, host as String, orderAction, null)
            }
        }
        }
    }
}
