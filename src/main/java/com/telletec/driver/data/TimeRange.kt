package com.telletec.driver.data

/** A coupon's validity, in epoch seconds (CouponBean.times as JSON). */
data class TimeRange(val startTime: Long, val endTime: Long)
