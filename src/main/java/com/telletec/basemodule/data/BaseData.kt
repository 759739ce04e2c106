/*
 * Generic envelope pairing an optional payload with status text fields and a count.
 */
package com.telletec.basemodule.data

data class BaseData<D>(
    val data: D? = null,
    val code:String? = null,
    val message: String? = null,
    val msg: String? = null,
    val sign: String? = null,
    val sum: Int = 10
)
