/*
 * Turns a numeric order status into display data (title, description, price object, loading flag,
 * icon) using the fixed orderDescMap table. getOrderDesc reads the table, falls back to entry 0,
 * and returns a changed copy for unpaid serviceType 2 orders.
 */
package com.telletec.driver.data

/**
 * 根据订单状态取订单描述，未知状态使用 0（数据异常）的描述
 * serviceType 为 2 且 payStatus 为 0 时标题改为“待支付费用”
 */
fun getOrderDesc(status: Int,serviceType:Int,payStatus:Int): OrderDesc {
    // The !! depends on key 0 staying in the map. For example, status 8 has no entry, so it
    // returns the 数据异常 description.
    val orderDesc=orderDescMap[status] ?: orderDescMap[0]!!
    // This check ignores status. For example, status 6 with serviceType 2 and payStatus 0 gets the
    // 待支付费用 title but keeps its paid description.
    if(serviceType==2&&payStatus==0){
        // copy leaves the shared map entry untouched. It forces loading false even for status 1,
        // which is otherwise the only entry that shows loading.
        return orderDesc.copy(statusStr = "待支付费用", loading = false)
    }
    // Returns the instance held in the map itself, so all callers share it.
    return orderDesc
}

/**
 * The keys are not sorted. Statuses 8 and 13–15 have no entry and fall back to 0. Several keys
 * share the same text, such as 7/10, 11/16 and 12/19.
 */
val orderDescMap = mapOf(
    18 to OrderDesc("叫车失败", "暂无司机接单", CommonPrice()),
    19 to OrderDesc("司机已接单", "司机会在出发前来接您，请等候...", CommonPrice()),
    20 to OrderDesc("叫车失败", "暂无司机接单", CommonPrice()),
    17 to OrderDesc("已接单", "系统已接单，司机会准时来接您~", CommonPrice()),
    1 to OrderDesc("等待司机接单", "正在通知附近司机，请稍等...", CommonPrice(), loading = true),
    2 to OrderDesc(
        "司机已到达您附近",
        "正在前往您的位置，请佩戴好口罩...",
        CommonPrice()
    ),
    3 to OrderDesc(
        "司机即将到达",
        "司机已经在来接你的路上，请关注车辆...",
        CommonPrice()
    ),
    4 to OrderDesc(
        "行程已开始",
        "您的行程已开始，请系好安全带...",
        CommonPrice()
    ),
    5 to OrderDesc("订单已取消", "您的订单已取消，欢迎再次使用", CommonPrice()),
    6 to OrderDesc(
        "支付成功",
        "您的订单已支付，欢迎再次使用",
        CommonPrice(),
        statusIcon = "custom-icon-chenggong"
    ),
    7 to OrderDesc(
        "待支付费用",
        "行程已结束，别忘了支付哦~",
        CommonPrice()
    ),
    9 to OrderDesc("已完成", "您的订单已完成，欢迎再次使用", CommonPrice()),
    10 to OrderDesc(
        "待支付费用",
        "行程已结束，别忘了支付哦~",
        CommonPrice(null, null, null, null)
    ),
    11 to OrderDesc(
        "待确认费用",
        "司机正在确认费用，请稍后...",
        CommonPrice()
    ),
    12 to OrderDesc(
        "司机已接单",
        "司机会在出发前来接您，请等候...",
        CommonPrice()
    ),
    16 to OrderDesc(
        "待确认费用",
        "司机正在确认费用，请稍后...",
        CommonPrice()
    ),
    0 to OrderDesc("数据异常", "获取订单状态异常，请稍后重试", CommonPrice())
)
