package com.telletec.driver.data

/**
 *消费设置活动相关字段
 *参与消费活动Item
 */
data class CompanySetActiveBeanItem(
    val adImageUrl: String,
    val beginTime: String,
    val companyId: Int,
    val devoteType: String,
    val displayTimeBegin: String,
    val displayTimeEnd: String,
    val endTime: String,
    val id: String,
    val indexImageUrl: String,
    val marketNo: String,
    val marketStatus: Any,
    val marketType: Int,
    val pageImageUrl: String,
    val ranges: Any,
    val rule: Rule,
    val title: String,
    var canApplyType: Int = 0,
    var isShowGetButton: Boolean = false,
    var isOpenDetail: Boolean = false
)
