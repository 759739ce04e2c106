/*
 * Immutable title and description pair with data class equality and copy.
 */
package com.telletec.driver.data

data class PermissionData(val title:String,val desc:String)
