package pricing.ui

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.telletec.driver.data.Valuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the price-rule page: PriceRuleBuilder reads each period's valuation through it and
 * publishes the built sections with setState.
 */
class PriceRuleViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(PriceRuleUiState(loading = true, pageTitle = "", sections = emptyList()))
    val uiState: StateFlow<PriceRuleUiState> = _uiState
    private val gson = Gson()

    /** A period's valuation is held as a JSON string in the rules; null or unreadable gives null. */
    fun findValuation(json: String?): Valuation? =
        if (json.isNullOrBlank()) null else runCatching { gson.fromJson(json, Valuation::class.java) }.getOrNull()

    fun setState(state: PriceRuleUiState) {
        _uiState.value = state
    }
}
