/*
 * A DialogSubmitAction carrying the ID of the order to pay.
 */
package app.common

data class PayOrder(
    val orderID: String
) : DialogSubmitAction() {
    override fun toString(): String {
        return "PayOrder(orderID=$orderID)"
    }
}
