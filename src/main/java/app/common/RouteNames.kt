/*
 * Declares type aliases for route types. An alias adds no new type, so a value named by the alias
 * is the same route object as its target, and the two names work alike in casts and `is` checks.
 */
package app.common

import com.telletec.driver.route.navigation3.ContactService
import com.telletec.driver.route.navigation3.EmergencyContact
import com.telletec.driver.route.navigation3.Home
import com.telletec.driver.route.navigation3.Login
import com.telletec.driver.route.navigation3.MyOrderList
import com.telletec.driver.route.navigation3.Splash
import com.telletec.driver.route.navigation3.UserInfo

// The screen routes under the names the navigation callbacks give them.
typealias ContactPage = UserInfo
typealias HomePage = ContactService
typealias VoidResult = EmergencyContact
typealias DialogHost = Login
typealias ListPage = MyOrderList
typealias RootPage = Home
typealias SplashPage = Splash
