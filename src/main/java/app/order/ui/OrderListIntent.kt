package app.order.ui

sealed class OrderListIntent {
    class LoadOrderList : OrderListIntent()
    class LoadMoreOrders : OrderListIntent()
    class RetryLoad : OrderListIntent()
}
