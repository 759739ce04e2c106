/*
 * Screen state for the fare page, which PriceRuleBuilder.build fills with loading set to false.
 */
package pricing.ui

data class PriceRuleUiState(
    val loading: Boolean,
    val pageTitle: String,            // 例如：费用明细
    val sections: List<Section>,      // 5 个模块：起步价/里程费/时长费/远途费/远途公里
    val error: String? = null
)
