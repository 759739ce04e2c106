package app.ui

/* The library lambdas' types (kinds 4 to 14, below).
import android.content.Context
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.E
import kotlin.jvm.internal.Ref
*/
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.screen.TransitionFactory as EntryComposable
import app.common.CanvasItem
import app.company.HomeViewModel
import app.callcar.CallCarPriceState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.ui.compose.OverlayState
import com.telletec.driver.data.ScheduleBean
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
                // A null dataList yields zero rows, but the trailing canvas item below is still
                // added, so the list always has count + 1 items.
                val count = priceState.value.dataList?.size ?: 0
                scope.items(count) { index ->
                    OverviewItem(index, vm, priceState, homeVM)
                }
                scope.item {
                    CanvasItem(1, vm)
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
                        content = { OverlayContent(1, overlay, carVM, homeVM) },
                    )
                } else {
                    // The departure is 59 s from now and the deadline 30 min (1,800,000 ms) from
                    // now. The two separate clock reads can differ by a few milliseconds.
                    val departTime = System.currentTimeMillis() + 59000
                    val departDeadline = System.currentTimeMillis() + 1800000
                    carVM.stateHolder.update { it.copy(departTime = departTime, departDeadline = departDeadline) }
                    submitCallCarRequest(carVM, homeVM, EntryComposable(9))
                }
                Unit
            }
            2 -> {
                val couponId = p1 as String
                // An empty coupon skips applying, but the overlay is hidden either way.
                if (couponId.isNotEmpty()) {
                    val configVM = third as ConfigViewModel
                    configVM.keyword.value = couponId
                    applyCoupon(configVM, second as HomeViewModel)
                }
                (first as OverlayState).setVisible(false)
                Unit
            }
            3 -> {
                val scope = p1 as LazyListScope
                val airportList = first as List<*>
                val configVM = second as ConfigViewModel
                val uiState = third as State<*>
                // As in kind 0, one canvas item always follows the rows.
                scope.items(airportList.size) { index ->
                    ItemRenderer(index, configVM, airportList, uiState)
                }
                scope.item {
                    CanvasItem(2, configVM)
                }
                Unit
            }
            /* Kinds 4 to 14: lambdas the shrinker merged in from Compose, lifecycle and navigation, calling their obfuscated or internal names.
            // Kinds 4 to 14 forward the stored fields and the argument to helpers in a fixed slot
            // order. This order must match how the instance was constructed.
            4 -> BasicTooltipKt.c(
                third as String?,
                first as CoroutineScope?,
                second as BasicTooltipState?,
                p1 as SemanticsPropertyReceiver?,
            )
            5 -> LazyStaggeredGridMeasureKt.c(
                third as List<*>?,
                first as LazyStaggeredGridMeasureContext?,
                second as LazyLayoutMeasureScope?,
                p1 as Placeable.PlacementScope?,
            )
            6 -> LazyStaggeredGridMeasureKt.a(
                third as LazyStaggeredGridMeasureContext?,
                first as ArrayList<*>?,
                second as LazyLayoutMeasureScope?,
                p1 as Placeable.PlacementScope?,
            )
            7 -> TextFieldSelectionState.k(
                third as Function0<*>?,
                first as TextFieldSelectionState?,
                second as Function0<*>?,
                p1 as Offset,
            )
            8 -> TextFieldSelectionState.a(
                third as E?,
                first as TextFieldSelectionState?,
                second as E?,
                p1 as Offset,
            )
            9 -> TextFieldSelectionState_androidKt.b(
                third as TextFieldSelectionState?,
                first as CoroutineScope?,
                second as Context?,
                p1 as TextContextMenuBuilderScope?,
            )
            10 -> Transformations.e(
                third as Function1<*, *>?,
                first as Ref.ObjectRef<*>?,
                second as MediatorLiveData<*>?,
                p1,
            )
            11 -> LifecycleEffectKt.c(
                first as LifecycleOwner?,
                second as Lifecycle.Event?,
                third as State<*>?,
                p1 as DisposableEffectScope?,
            )
            12 -> LifecycleEffectKt.e(
                third as LifecycleOwner?,
                first as LifecycleStartStopEffectScope?,
                second as Function1<*, *>?,
                p1 as DisposableEffectScope?,
            )
            13 -> LifecycleEffectKt.s(
                third as LifecycleOwner?,
                first as LifecycleResumePauseEffectScope?,
                second as Function1<*, *>?,
                p1 as DisposableEffectScope?,
            )
            14 -> Navigator.b(
                third as Navigator<*>?,
                first as NavOptions?,
                second as Navigator.Extras?,
                p1 as NavBackStackEntry?,
            )
            */
            else -> {
                (third as (TextFieldValue) -> Any?).invoke(first as TextFieldValue)
                (second as SoftwareKeyboardController?)?.hide()
                Unit
            }
        }
}
