/*
 * Applies a value to shared state according to kind: text values for kinds 0, 1, 3 and 4, price
 * rules that push a pricing entry for kind 2, and integers otherwise; it always returns Unit.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.common.PriceRule
import app.common.TransitionType
import app.nav.NavigationState
import com.telletec.driver.data.OrderDetailInfo
import com.telletec.driver.data.PriceAllRulesBean

class TextInputStateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (kind) {
            0, 1, 3, 4 -> {
                val value = o as TextFieldValue
                state.value = value
            }
            2 -> {
                // A null rules object falls through and changes nothing; the state must hold an
                // OrderDetailInfo or null, and a missing order type counts as 0.
                val rules = o as PriceAllRulesBean?
                if (rules != null) {
                    val order = state.value as OrderDetailInfo?
                    val typeInt = order?.order_type ?: 0
                    val rule = PriceRule(rules, typeInt)
                    NavigationState.transitionType = TransitionType.SLIDE
                    NavigationState.backStack.add(rule)
                    return Unit
                }
            }
            else -> {
                val value = o as Int
                state.value = value
            }
        }
        return Unit
    }
}
