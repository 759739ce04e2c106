package app.ui

import app.nav.NavigationState
import app.common.TransitionType
import com.telletec.driver.route.navigation3.Home
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits one second, then replaces the screen stack with Home using a slide transition.
class DelayedSlideEffect : suspend (CoroutineScope) -> Unit {

    /**
     * If the effect is cancelled during the delay, the stack is never touched.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        val state = Home
        val slideType = TransitionType.SLIDE
        val screens = NavigationState.screens
        // When there is no screen stack, the delay passes and nothing changes.
        if (screens != null) {
            NavigationState.transition = slideType
            screens.clear()
            screens.add(state)
        }
    }
}
