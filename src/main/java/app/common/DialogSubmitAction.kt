package app.common

import com.telletec.driver.route.navigation3.ScreenRoute

/** The base of the routes that carry arguments. */
abstract class DialogSubmitAction : ScreenRoute()
