/*
 * A DialogSubmitAction pairing a nullable price-rules bean with an integer order type; toString
 * shows both.
 */
package app.common

import com.telletec.driver.data.PriceAllRulesBean

data class PriceRule(val data: PriceAllRulesBean?, val order_type: Int) : DialogSubmitAction() {
    override fun toString(): String {
        return "PriceRule(data=$data, order_type=$order_type)"
    }
}
