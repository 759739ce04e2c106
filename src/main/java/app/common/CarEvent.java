/*
 * Abstract base shared by the car events, so each of them is also a ScreenRoute.
 */
package app.common;

import com.telletec.driver.route.navigation3.ScreenRoute;

public abstract class CarEvent extends ScreenRoute {
}
