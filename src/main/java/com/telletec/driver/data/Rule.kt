/*
 * A flat record of one rule's amounts, weights, time bounds and type codes.
 */
package com.telletec.driver.data

data class Rule(
    val businessTypes: String,
    val reduceAmount: String,
    val companyId: Int,
    val couponAmount: Any,
    val couponType: Int,
    val discountRule: Int,
    val descriptions: String,
    val discount: Any,
    val effectTime: String,
    val expireTime: String,
    val firstWeight: Int,
    val marketId: Int,
    val marketType: Int,
    val minusMoney: Double,
    val newUserWeight: Int,
    val orderType: String,
    val registerWeight: Int,
    val rewardCouponId: Any,
    val threshold: Int,
    val userType: String,
    val validDays: Any,
    val validityRule: Int
)
