/*
 * Coupon items plus three flags; defaults: empty list, false, false, true.
 */
package com.telletec.driver.data

data class CouponListData(val list: List<CouponBean> = emptyList(),val refreshing: Boolean = false, val loading: Boolean = false, val loadMore: Boolean = true)
