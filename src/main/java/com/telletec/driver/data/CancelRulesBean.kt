/*
 * Wraps a single nullable PrepayUserCancelRules value, which readers must null-check before use.
 */
package com.telletec.driver.data

data class CancelRulesBean(
    val prepay_user_cancel_rules: PrepayUserCancelRules?
)
