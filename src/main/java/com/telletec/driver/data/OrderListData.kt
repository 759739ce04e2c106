/*
 * Pairs orders with loading flags; defaults: empty list, idle, loadMore true.
 */
package com.telletec.driver.data

data class OrderListData(
    val list: List<OrderItemBean> = emptyList(),
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val loadMore: Boolean = true
)
