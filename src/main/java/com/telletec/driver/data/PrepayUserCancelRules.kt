/*
 * Cancellation rules as optional text lines plus an optional rulesJson string.
 */
package com.telletec.driver.data

data class PrepayUserCancelRules(val content: List<String>?, val rulesJson:String?)
