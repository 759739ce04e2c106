/*
 * Turns a ScreenRoute into a NavEntry keyed by that route, whose content renders it through
 * RouteLambda with 0; any other argument fails the cast.
 */
package app.core

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavEntry
import app.common.RouteLambda
import com.telletec.driver.route.navigation3.ScreenRoute

object NavEntryFactory : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        val s = obj as ScreenRoute
        return NavEntry(s, content = { route: ScreenRoute -> RouteLambda(s, 0)(route) })
    }
}
