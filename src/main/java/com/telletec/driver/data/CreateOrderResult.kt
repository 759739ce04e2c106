/*
 * Holds an order-creation outcome: success flag, prepayment value, id and an untyped orderCode.
 */
package com.telletec.driver.data

data class CreateOrderResult(
    val isSuccess: Boolean,
    val needBeforePayment: Int,
    val orderCode: Any,
    val orderId: Int
)
