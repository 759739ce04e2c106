package app.callcar

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import app.data.api.StateHolderFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ConfigViewModel(
    val api: ApiHolder,
    val context: Context,
) : ViewModel() {

    private val lazyCache = MutableStateFlow(DismissScopeUpdate())

    val loadingState = mutableStateOf(true)

    val searchText = mutableStateOf("")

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
     * derivedState().
     */
    val stateFlow = StateHolderFactory(lazyCache, 4).stateIn(
        this.viewModelScope,
        SharingStarted.Eagerly,
        lazyCache.value.derivedState()
    )

    val settings: StateFlow<DismissScopeUpdate>
        get() = lazyCache
}
