/*
 * Holds eight nullable string fields; none has a default, so every one must be passed, even as
 * null.
 */
package com.telletec.driver.data

data class WalletItenBean(
    val amount: String?,
    val createTime: String?,
    val id: String?,
    val orderCode: String?,
    val orderId: String?,
    val orderType: String?,
    val payType: String?,
    val status: String?
)
