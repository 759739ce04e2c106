package app.callcar

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CallCarViewModel(
    val repository: ApiHolder,
    apiHolder: ApiHolder,
    private val context: Context
) : ViewModel() {
    val stateHolder = MutableStateFlow(CompanyIdState())
    val helpPhone = mutableStateOf("")
    val orderType = mutableStateOf(0)
    val companyId = mutableStateOf(0)
    val isVisible = mutableStateOf(true)


    /**
     * Starts collecting on the first subscriber and never stops. Until then it holds the uiState
     * present when the view model was built.
     */
    val uiState = stateHolder
        .map { it.uiState }
        .stateIn(viewModelScope, SharingStarted.Lazily, stateHolder.value.uiState)

}
