package com.telletec.driver.data

/**
 * Per-business settings. Flags are Int, not Boolean: the commented ones use 0 for no and 1 for
 * yes, but the type does not rule out other values. prepay_user_timeout is in minutes.
 * prepay_user_cancel_rules stays a raw String here, unlike the typed field in CancelRulesBean.
 */
data class Busines(
    val alias: String,
    val business_id: Int,
    val business_name: String,
    /**
     * 拼车比例
     */
    val carpool_coefficient: Double,
    val company_id: Int,
    val driver_count: Int,
    /**
     * 假号池key
     */
    val fake_number_pool_key: Int,
    /**
     * 起步价
     */
    val floorPrice: Int,
    val id: Int,
    val is_NoTaxi: Int,
    /**
     * 是否等待 0否 1是
     */
    val is_await: Int,
    val is_calledcars: Int,
    /**
     * 是否允许拼车 0否 1是
     */
    val is_carpooling: Int,
    val is_carpooling_ratio: Double,
    /**
     * 是否隐身 0否 1是
     */
    val is_conceal: Int,
    val is_different: Int,
    /**
     * 是否调度
     */
    val is_dispatch: Int,
    /**
     * 是否假号码
     */
    val is_fake_number: Int,
    val is_inclementweather: Int,
    /**
     * 是否长短公里 0否 1是
     */
    val is_longkilometers: Int,
    val is_membership: Int,
    val is_operate: Int,
    /**
     * 是否外环 0否 1是
     */
    val is_outside: Int,
    /**
     * 是否支持预约 0否 1是
     */
    val is_prepay: Int,
    /**
     * 是否开启录音 0否 1是
     */
    val is_recording_enabled: Int,
    /**
     * 是否自动取整 0否 1是
     */
    val is_rounding: Int,
    /**
     * 是否开启附加费 0否 1是
     */
    val is_surcharge: Int,
    val letter: String,
    val maxsearchtime: Int,
    val order_mode: Int,
    val pay_mode: Int,
    val prepay_report_timeout: Int,
    /**
     * 预约分配前 用户取消单规则
     */
    val prepay_user_cancel_rules: String,
    /**
     * 预约单分配后用户可取消时间 单位分钟
     */
    val prepay_user_timeout: Int,
    val priority: Int,
    val searchtimeone: Int,
    val searchtimeoneline: Int,
    val searchtimetwo: Int,
    val user_count: Int
)
