/*
 * Immutable paging state; defaults give an empty, idle list with loadMore true.
 */
package com.telletec.driver.data

data class HomeData(
    val list: List<HotAddressBean> = emptyList(),
//判断当前是不是下拉在刷新
    val refreshing: Boolean = false,
    // 是否在上拉加载
    val loading: Boolean = false,
    // 是否加载更多
    val loadMore: Boolean = true,
)
