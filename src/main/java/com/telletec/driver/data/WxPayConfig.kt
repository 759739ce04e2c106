package com.telletec.driver.data

/**
 * The prepay order that WeChat Pay's PayReq is built from (queryWxPayAppUser).
 */
data class WxPayConfig(
    val appid: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null,
)
