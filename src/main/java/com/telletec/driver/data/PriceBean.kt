/*
 * Four optional fare components as nullable Doubles, each defaulting to null.
 */
package com.telletec.driver.data

data class PriceBean(
    val long_mileage_fee: Double? = null,
    val mileage_fee: Double? = null,
    val starting_fee: Double? = null,
    val duration_fee: Double? = null,);
