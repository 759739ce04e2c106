/*
 * Groups a hasOpenid flag, an integer userLevel and a non-null nickName.
 */
package com.telletec.driver.data

data class LaunchInfoBean(val hasOpenid: Boolean, val userLevel: Int, val nickName: String)
