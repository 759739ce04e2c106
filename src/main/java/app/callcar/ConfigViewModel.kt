package app.callcar

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ConfigViewModel(
    val api: ApiHolder,
    val context: Context,
) : ViewModel() {

    @JvmField
    val lazyCache = MutableStateFlow(CallCarForScheduleState())

    val loadingState = mutableStateOf(true)

    /** The chosen user coupon id, sent as userCouponId. */
    @JvmField val keyword = mutableStateOf("")
    val remark = mutableStateOf("")
    val selectedIndex = mutableStateOf(0)
    val submitEnabled = mutableStateOf(true)

    /**
     * The value starts at 0. companyIdState returns this same state object, so writes through it
     * change this value.
     */
    private val companyId = mutableStateOf(0)

    val companyIdState: MutableState<Int>
        get() = this.companyId

    /**
     * Started eagerly in viewModelScope, so it collects from creation until the ViewModel is
     * cleared. Its initial value comes from lazyCache's starting value passed through
     * toRequest().
     */
    val stateFlow = lazyCache.map { it.toRequest() }.stateIn(
        this.viewModelScope,
        SharingStarted.Eagerly,
        lazyCache.value.toRequest()
    )

    val settings: StateFlow<CallCarForScheduleState>
        get() = lazyCache

    suspend fun reportOrderLog(params: LinkedHashMap<String, Any?>) = ApiResponseHandler(this, params)()

    /** The form state under the name the dialogs' callbacks and the reset after an order use. */
    val uiState: MutableStateFlow<CallCarForScheduleState>
        get() = lazyCache
}

/** The schedule-mode screen's view model under the name app.common.RouteLambda casts to. */
typealias ScheduleModeViewModel = ConfigViewModel
