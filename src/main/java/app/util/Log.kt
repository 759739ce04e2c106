/*
 * Passes a message on to NavigationState.log under a top-level name.
 */
package app.util

import app.nav.NavigationState

fun log(message: String) = NavigationState.log(message)
