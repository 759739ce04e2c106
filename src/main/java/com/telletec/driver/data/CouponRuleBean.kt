/*
 * Immutable record of a coupon campaign: image URLs, time windows as strings, status and type
 * codes, and an optional rule.
 */
package com.telletec.driver.data

/**
 * companyId is typed Any, so it accepts any value.
 */
data class CouponRuleBean(
    val adImageUrl: String,
    val beginTime: String,
    val companyId: Any,
    val devoteType: String,
    val displayTimeBegin: String,
    val displayTimeEnd: String,
    val endTime: String,
    val id: Int,
    val indexImageUrl: String,
    val marketNo: String,
    val marketStatus: Int,
    val marketType: Int,
    val pageImageUrl: String,
    val ranges: String,
    val rule: Rule?,
    val title: String
)
