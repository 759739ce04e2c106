/*
 * Holds the call-car dispatch screen's state: a MutableStateFlow of CallCarDispatchState plus
 * several Compose state values. uiState is derived from the flow. The fare estimate, order
 * creation and order-log report are forwarded to helper calls that receive this view model.
 */
package app.callcar

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import com.telletec.driver.data.ScheduleBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CallCarViewModel(
    val repository: ApiHolder,
    apiHolder: ApiHolder,
    val context: Context
) : ViewModel() {
    /**
     * Exposed to Java as a plain public field rather than through a getter.
     */
    @JvmField
    val stateHolder = MutableStateFlow(CallCarDispatchState())
    val userCouponId = mutableStateOf("")
    val orderType = mutableStateOf(0)
    /**
     * CallCarScheduleRequest reads this at execute time as company_id, and it starts at 0.
     */
    val companyId = mutableStateOf(0)
    val isVisible = mutableStateOf(true)
    val remark = mutableStateOf("")
    val selectedIndex = mutableStateOf(0)
    val submitEnabled = mutableStateOf(true)


    /**
     * Each dispatch state is mapped through toState and shared in viewModelScope. Lazily starts
     * collecting at the first subscriber and keeps collecting until the scope ends. The starting
     * value is computed from the flow's current value, and the result is wrapped with stateHolder
     * in a PriceUiState.
     */
    val uiState = stateHolder
        .map { it.toState() }
        .stateIn(viewModelScope, SharingStarted.Lazily, stateHolder.value.toState()).let { PriceUiState(stateHolder, it) }

    /** The fare estimate: refreshes the car types in [stateHolder]. */
    suspend fun requestSchedule(params: LinkedHashMap<String, Any?>, onComplete: (ScheduleBean?) -> Any?) =
        ScheduleRequest(this, params, onComplete)()

    /** Creates the order ("立即叫车"). */
    suspend fun callCarNow(params: LinkedHashMap<String, Any?>, onSuccess: (Any?) -> Any?) =
        submitCallCarContinuation(this, params, onSuccess)

    /**
     * The log report takes only the parameter map and has no callback.
     */
    suspend fun reportOrderLog(params: LinkedHashMap<String, Any?>) = submitOrderContinuation(this, params)
}

/** The dispatch-mode screen's view model under the name app.common.RouteLambda casts to. */
typealias DispatchModeViewModel = CallCarViewModel
