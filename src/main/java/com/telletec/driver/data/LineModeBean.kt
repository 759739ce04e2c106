/*
 * Carries two nullable values, isLineArea and orderMode, so either may be absent.
 */
package com.telletec.driver.data

data class LineModeBean(val isLineArea: Boolean?, val orderMode: String?)
