/*
 * Holds one contact's id, name, phone and user id, all nullable.
 */
package com.telletec.driver.data

data class ContactBean(
    val id: String?,
    val name: String?,
    val phone: String?,
    val user_id: Int?
)
