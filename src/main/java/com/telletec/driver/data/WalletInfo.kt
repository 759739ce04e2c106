/*
 * Groups five nullable string fields, none with a default, so each must be passed.
 */
package com.telletec.driver.data

data class WalletInfo(
    val balance: String?,
    val freezeAmount: String?,
    val lockingAmount: String?,
    val totalIncome: String?,
    val totalWithdrawals: String?
)
