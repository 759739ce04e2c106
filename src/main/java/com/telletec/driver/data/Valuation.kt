/*
 * Holds eight string values that are all nullable and default to null, so the class can be built
 * with any subset given by name, or with no arguments at all.
 */
package com.telletec.driver.data

/**
 * As a data class, equals, hashCode and copy cover all eight fields, while toString is written by
 * hand below.
 */
data class Valuation(

    val StartFare:String?=null,
    val mileage_fee:String?=null,
    val StartMile:String?=null,
    val Remote_km_1:String?=null,
    val Normal_starting_time:String?=null,
    val remote_fee:String?=null,
    val how_fee:String?=null,
    val Remote_km:String?=null
) {
    // Labels Remote_km_1 as "Remote_km-1"
    override fun toString(): String =
        "Valuation(StartFare=$StartFare, mileage_fee=$mileage_fee, StartMile=$StartMile, " +
            "Remote_km-1=$Remote_km_1, Normal_starting_time=$Normal_starting_time, " +
            "remote_fee=$remote_fee, how_fee=$how_fee, Remote_km=$Remote_km)"
}
