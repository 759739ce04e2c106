/*
 * A DialogSubmitAction carrying the ID of an order whose payment succeeded.
 */
package app.common

data class PayOrderSuccess(
    val orderID: String
) : DialogSubmitAction() {
    override fun toString(): String {
        return "PayOrderSuccess(orderID=$orderID)"
    }
}
