/*
 * Holds one company's name, numeric id, phone text and Busines list.
 */
package com.telletec.driver.data

data class Company(
    val business: List<Busines>,
    val companyName: String,
    val kfdh_phone: String,
    val id: Int
)
