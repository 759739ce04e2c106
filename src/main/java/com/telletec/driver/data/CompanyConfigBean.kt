/*
 * Carries one configuration record nesting Company entries beside address, contact and optional
 * coordinate fields.
 */
package com.telletec.driver.data

data class CompanyConfigBean(
    val address: String,
    val business: Any,
    val code: String,
    val company: List<Company>,
    val company_id: String,
    val contact: String,
    val id: String?,
    val latitude: Double?,
    val letter: String,
    val longitude: Double?,
    val name: String,
    val state: String,
    val template_id: Int
)
