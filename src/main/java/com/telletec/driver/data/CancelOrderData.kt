package com.telletec.driver.data

/** The cancel reasons by group (title to reasons); "其他原因" opens the free-text field. */
val cancelOrderDataList: List<Pair<String, List<String>>> = listOf(
    "我的原因" to listOf("行程有变，不需要用车了", "信息填写有误，需要重新下单"),
    "其他" to listOf("其他原因")
)
