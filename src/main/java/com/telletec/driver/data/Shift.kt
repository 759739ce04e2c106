/*
 * Holds one shift record as a plain data type with no behaviour of its own: schedule and timing
 * values, seat counts, route and city identifiers, status, and a block of prices. The price block
 * pairs each of the seven CarpoolPrice options with a discount amount and a coupon amount of the
 * same name prefix, next to the shift-level prices.
 */
package com.telletec.driver.data

import com.telletec.basemodule.data.CarpoolPrice

/**
 * Only market_id, coupon_id and dataSource have defaults (null, null and 1), so every other
 * argument must be passed even when it is null, and start_city_name cannot be null. As a data
 * class, equals, hashCode and copy cover every constructor property, including the var ones, so
 * changing a var field after using an instance as a hash key breaks lookups.
 */
data class Shift(
    val apptTimes: String?,
    val areaId: Int?,
    val availableSeats: Int?,
    val displaySeats: Int?,
    val endCityName: String?,
    val hiddenSeats: Int?,
    val id: Int?,
    val shiftDate: String?,
    var shiftDatetime: Long?,
    val shiftNo: String?,
    val shiftStatus: Int?,
    val shiftStatusStr: String?,
    val vehicleNo: String?,

    val conducteurName: String?,
    var shiftTime: String?,
    val startCityName: String?,
    val totalSeats: Int?,
    val orderMaxSeats: Int?,
    val startTimeRange: Int?, // 相差时间
    var market_id: String? = null, // 市场ID
    var coupon_id: String? = null, // 优惠券ID

    var city_id: Int?, // 城市ID
    var company_id: Int?, // 公司ID
    var duration: Int?, // 途中时间
    var end_city_id: Int?, // 终点城市ID
    var end_city_name: String?, // 终点城市名称
    var line_id: Int?, // 线路ID
    var mileage: Double?, //一段路程
    var order_type: Int?, // 订单类型
    var rid: String?, // 线路RID
    var start_city_id: Int?, // 起点城市ID
    var start_city_name: String, // 起点城市名称

    // 数据来源
    var dataSource: Int = 1,

    // Price
    var shiftPrice: Double?, // 一段路程价格
    var couponPrice: Double?, // 优惠券后价格

    var discountPrice: Double?, // 优惠价格
    var deratePrice: Double?, // 降价价格
    var showPrice: Double?, // 原价格

    // 拼车价
    var carpool_price: CarpoolPrice?,

    // 拼车Pro价
    var carpool_pro_price: CarpoolPrice?,

    // 包车5
    var charter_price_5: CarpoolPrice?,

    // 包车5-全包
    var charter_price_5_full: CarpoolPrice?,

    // 包车5-半包
    var charter_price_5_half: CarpoolPrice?,

    // 包车5-回程
    var charter_price_5_return: CarpoolPrice?,

    // 包车7
    var charter_price_7: CarpoolPrice?,

    // 优惠价
    var carpool_price_discount_amount: Double?,
    var carpool_pro_price_discount_amount: Double?,
    var charter_price_5_discount_amount: Double?,
    var charter_price_5_full_discount_amount: Double?,
    var charter_price_5_half_discount_amount: Double?,
    var charter_price_5_return_discount_amount: Double?,
    var charter_price_7_discount_amount: Double?,

    // 优惠券价格
    var carpool_price_coupon_amount: Double?,
    var carpool_pro_price_coupon_amount: Double?,
    var charter_price_5_coupon_amount: Double?,
    var charter_price_5_full_coupon_amount: Double?,
    var charter_price_5_half_coupon_amount: Double?,
    var charter_price_5_return_coupon_amount: Double?,
    var charter_price_7_coupon_amount: Double?

)
