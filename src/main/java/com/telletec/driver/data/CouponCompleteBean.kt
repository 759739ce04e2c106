/*
 * Holds one coupon's details as an immutable value; as a data class it gets equality, hashing,
 * toString and copy built from all its constructor fields.
 */
package com.telletec.driver.data

/**
 * The fields declared Any, and the elements of userTagConditionToList, can hold a non-null value
 * of any type, so readers must check the runtime type before using them.
 */
data class CouponCompleteBean(
    val allQuantity: Int,
    val businessTypes: String,
    val content: String,
    val couponAmount: Double,
    val couponType: Int,
    val createTime: String,
    val createUser: String,
    val descriptions: String,
    val discount: Any,
    val effectTime: String,
    val expireTime: String,
    val id: Int,
    val marketId: Int,
    val minusMoney: Any,
    val orderCondition: Any,
    val perQuantity: Int,
    val sendSms: Int,
    val status: Int,
    val superimpose: Any,
    val threshold: Any,
    val updateTime: String,
    val updateUser: String,
    val userTagCondition: String,
    val userTagConditionToList: List<Any>,
    val userType: String,
    val validDays: Any,
    val validityRule: Int
)
