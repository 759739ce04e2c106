package com.telletec.driver.route.navigation3

/**
 * A screen on the back stack: app/common/RouteLambda.kt maps each route to its screen. The
 * routes with arguments are the data classes in app.common.
 */
abstract class ScreenRoute

data object Splash : ScreenRoute()
data object Home : ScreenRoute()
data object Login : ScreenRoute()
data object EmergencyContact : ScreenRoute()
data object UserInfo : ScreenRoute()
data object Safety : ScreenRoute()
data object CallPolice : ScreenRoute()
data object ContactService : ScreenRoute()
data object Setting : ScreenRoute()
data object SetNickName : ScreenRoute()
data object Protocol : ScreenRoute()
data object MyOrderList : ScreenRoute()
data object MyCouponList : ScreenRoute()
data object MyWallet : ScreenRoute()
data object Mine : ScreenRoute()
