package app.common

import com.telletec.driver.route.navigation3.Splash

/** A callback of one value, as the host, the transitions and the screens' actions take it. */
typealias ValueCallback = (Any?) -> Any?

/** The route the back stack starts with. */
val StartKey: Any = Splash
