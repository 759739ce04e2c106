/*
 * Acts as a no-argument factory whose integer kind picks one of two behaviours. Most kinds,
 * including any not listed, return a fresh mutable state holding an empty TextFieldValue for an
 * input field to own. Kinds 3 and 6 open the service agreement page and kinds 4 and 7 open the
 * privacy policy page. They do so by setting the shared slide transition, pushing a WebLink onto
 * the navigation back stack and returning Unit.
 */
package app.ui.dialog

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.common.TransitionType
import app.common.WebLink
import app.nav.NavigationState

/**
 * Each call builds a new state object, so a caller that needs one state across recompositions must
 * keep the result itself.
 */
class DefaultStateProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return mutableStateOf(TextFieldValue(""))
            }

            1 -> {
                return mutableStateOf(TextFieldValue(""))
            }

            2 -> {
                return mutableStateOf(TextFieldValue(""))
            }

            3 -> {
                var temp6 = WebLink("https://service.example/app/ride_hailing_user_service_agreement.html")
                // The transition type is set even when backStack is null; in that case only the
                // push is skipped.
                NavigationState.transitionType = TransitionType.SLIDE
                NavigationState.backStack?.add(temp6)
                return Unit
            }

            4 -> {
                var temp7 = WebLink("https://service.example/app/user_privacy_policy.html")
                NavigationState.transitionType = TransitionType.SLIDE
                NavigationState.backStack?.add(temp7)
                return Unit
            }

            5 -> {
                return mutableStateOf(TextFieldValue(""))
            }

            6 -> {
                var temp8 = WebLink("https://service.example/app/ride_hailing_user_service_agreement.html")
                NavigationState.transitionType = TransitionType.SLIDE
                NavigationState.backStack?.add(temp8)
                return Unit
            }

            7 -> {
                var temp9 = WebLink("https://service.example/app/user_privacy_policy.html")
                NavigationState.transitionType = TransitionType.SLIDE
                NavigationState.backStack?.add(temp9)
                return Unit
            }

            8 -> {
                return mutableStateOf(TextFieldValue(""))
            }

            // kind 10: navigation3 internal, not used by the app
            // kind 11: navigation3 internal, not used by the app
            // kind 12: savedstate-compose internal, not used by the app
            else -> {
                return mutableStateOf(TextFieldValue(""))
            }
        }
    }
}
