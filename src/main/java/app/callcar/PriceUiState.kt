package app.callcar

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * CallCarViewModel.uiState: reads give the price state derived from [holder]; update (the call-car
 * dialogs' callbacks) writes [holder], the stateHolder the order submission reads.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class PriceUiState(private val holder: MutableStateFlow<CallCarDispatchState>, derived: StateFlow<CallCarPriceState>) :
    StateFlow<CallCarPriceState> by derived {
    fun update(function: (CallCarDispatchState) -> CallCarDispatchState) = holder.update(function)
}
