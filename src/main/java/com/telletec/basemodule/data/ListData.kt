package com.telletec.basemodule.data

/**
 * 分页请求返回的数据实例
 */
data class ListData<T>(val data:List<T>? = null, val sum: Int = 10)
