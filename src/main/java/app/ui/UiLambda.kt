package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.company.HomeViewModel
import app.callcar.CallCarPriceState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.ui.compose.OverlayState
import app.screen.TransitionFactory
import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.Shift
import kotlinx.coroutines.flow.update

/**
 * `kind` selects the branch in invoke. The constructors place their arguments into first, second
 * and third in different orders, so each kind must be built with the slot layout its branch reads.
 */
class UiLambda : (Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?

    constructor(
        carVM: CallCarViewModel,
        overlay: OverlayState,
        homeVM: HomeViewModel,
    ) {
        kind = 1
        first = carVM
        third = overlay
        second = homeVM
    }

    constructor(
        configVM: ConfigViewModel,
        homeVM: HomeViewModel,
        overlay: OverlayState,
    ) {
        kind = 2
        third = configVM
        second = homeVM
        first = overlay
    }

    /**
     * Stores the arguments in the order given. The State type on the third parameter makes
     * overload resolution prefer this constructor over the all-Any? one.
     */
    constructor(
        first: Any?,
        second: Any?,
        state: State<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        third = state
    }

    /**
     * The first parameter goes into `third`, so callers of this overload pass the slots in the
     * order third, first, second.
     */
    constructor(
        third: Any?,
        first: Any?,
        second: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * The casts throw if the fields were stored in another order than the branch expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val priceState = third as State<CallCarPriceState>
                val vm = first as CallCarViewModel
                val homeVM = second as HomeViewModel
                // A null dataList yields zero rows.
                val count = priceState.value.dataList?.size ?: 0
                scope.items(count) { index ->
                    ItemRenderer(vm, priceState, homeVM)(this, index)
                }
                Unit
            }
            1 -> {
                val chooseinfoBean = p1 as ScheduleBean?
                val carVM = first as CallCarViewModel
                val homeVM = second as HomeViewModel
                if (
                    chooseinfoBean != null &&
                    chooseinfoBean.line_id != null &&
                    chooseinfoBean.line_id > 0
                ) {
                    // Example: mileage 45 gives orderType 15. Mileage below 20, or a null mileage
                    // read as 0, leaves orderType unchanged.
                    if (chooseinfoBean.is_delay_order != null && chooseinfoBean.is_delay_order == 1) {
                        when {
                            (chooseinfoBean.mileage ?: 0).toInt() >= 60 -> carVM.orderType.value = 30
                            (chooseinfoBean.mileage ?: 0).toInt() >= 40 -> carVM.orderType.value = 15
                            (chooseinfoBean.mileage ?: 0).toInt() >= 20 -> carVM.orderType.value = 10
                        }
                    }
                    val overlay = third as OverlayState
                    overlay.show(
                        cancelable = false,
                        content = { Column { DispatchModeContent(1, overlay, carVM, homeVM)(this) } },
                    )
                } else {
                    // The departure is 59 s from now and the deadline 30 min (1,800,000 ms) from
                    // now. The two separate clock reads can differ by a few milliseconds.
                    val departTime = System.currentTimeMillis() + 59000
                    val departDeadline = System.currentTimeMillis() + 1800000
                    carVM.stateHolder.update { it.copy(departTime = departTime, lastDepartTime = departDeadline) }
                    submitCallCarRequest(carVM, homeVM, TransitionFactory(9))
                }
                Unit
            }
            2 -> {
                val couponId = p1 as String
                // An empty coupon skips applying, but the overlay is hidden either way.
                if (couponId.isNotEmpty()) {
                    val configVM = third as ConfigViewModel
                    configVM.keyword.value = couponId
                    submitShiftQuery(configVM, second as HomeViewModel)
                }
                (first as OverlayState).setVisible(false)
                Unit
            }
            3 -> {
                val scope = p1 as LazyListScope
                val airportList = first as List<Shift>
                val configVM = second as ConfigViewModel
                val uiState = third as State<*>
                scope.items(airportList.size) { index ->
                    ItemRenderer(airportList, configVM, uiState)(this, index)
                }
                Unit
            }
            // kinds 4 to 14: foundation/lifecycle/navigation internals, not used by the app
            else -> {
                (third as (TextFieldValue) -> Any?).invoke(first as TextFieldValue)
                (second as SoftwareKeyboardController?)?.hide()
                Unit
            }
        }
}
