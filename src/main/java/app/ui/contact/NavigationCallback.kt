/*
 * Turns an integer kind into a parameterless callback, mostly navigation actions on the shared
 * back stack in NavigationState. Each call reads NavigationState.backStack afresh and edits it
 * through one of four helpers: push, pop, replace the top, or clear and push. The helpers record
 * the transition in NavigationState's forward or back field. Kinds 7, 17 and 20 do not navigate;
 * they return a new state object. Any kind without a branch returns Unit.
 */
package app.ui.contact

/*
import androidx.activity.ImmLeaksCleaner
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.animation.core.TransitionKt
*/
import androidx.compose.foundation.ScrollState
/*
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt
import androidx.compose.foundation.contextmenu.ContextMenuArea_androidKt
*/
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import app.common.ContactPage
import app.common.DialogHost
import app.common.HomePage
import app.common.ListPage
import app.common.RootPage
import app.common.SplashPage
import app.common.TransitionType
import app.common.VoidResult
import app.common.WebLink
import app.nav.NavigationState

/**
 * The kind is fixed at construction. Several kinds share one action: 0 and 11 push ContactPage, 16
 * and 18 reset to RootPage, and many kinds pop.
 */
class NavigationCallback(val kind: Int) : () -> Any? {
    /**
     * The return type is Any? because a few kinds return state objects. A caller that needs that
     * object has to cast it.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> navigateForward(NavigationState.backStack, ContactPage, TransitionType.SLIDE)
        1 -> navigateForward(NavigationState.backStack, HomePage, TransitionType.SLIDE)
        2 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        3 -> navigateForward(NavigationState.backStack, WebLink("https://service.example/app/ride_hailing_user_service_agreement.html"), TransitionType.SLIDE)
        4 -> navigateForward(NavigationState.backStack, WebLink("https://service.example/app/user_privacy_policy.html"), TransitionType.SLIDE)
        5 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        6 -> navigateForward(NavigationState.backStack, VoidResult, TransitionType.SLIDE)
        // Builds a new empty text field state on every call and stores nothing, so each caller
        // owns its own instance.
        7 -> mutableStateOf(TextFieldValue(""))
        8 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        9 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        10 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        11 -> navigateForward(NavigationState.backStack, ContactPage, TransitionType.SLIDE)
        12 -> navigateForward(NavigationState.backStack, DialogHost, TransitionType.SLIDE)
        13 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        // Replaces the top entry instead of pushing. Going back from ListPage therefore skips the
        // screen it replaced.
        14 -> switchToScreen(NavigationState.backStack, ListPage, TransitionType.SLIDE)
        15 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        // Clears the whole history, leaving RootPage as the only entry. A later pop then does
        // nothing, because navigateToBack keeps the last screen.
        16 -> clearStackAndNavigate(NavigationState.backStack, RootPage, TransitionType.SLIDE)
        // A new scroll state starting at offset 0 on each call.
        17 -> ScrollState(0)
        18 -> clearStackAndNavigate(NavigationState.backStack, RootPage, TransitionType.SLIDE)
        19 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        20 -> ScrollState(0)
        21 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        22 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        23 -> navigateForward(NavigationState.backStack, SplashPage, TransitionType.SLIDE)
        24 -> navigateToBack(NavigationState.backStack, TransitionType.SLIDE)
        // Kinds 25 and up are library lambdas (activity, transition, content and context-menu internals) the shrinker merged here; the app builds none of them.
/*
        25 -> ImmLeaksCleaner.a()
        26 -> ActivityResultRegistry.a()
        27 -> TransitionKt.d()
        28 -> ReceiveContentConfigurationKt.a()
        else -> ContextMenuArea_androidKt.a()
*/
        else -> Unit
    }
}

// The forward transition is recorded even when there is no back stack yet.
private fun <T> navigateForward(backStack: SnapshotStateList<T>?, screen: T, transition: TransitionType) {
    // The transition is set before the add, so anything reacting to the stack change can already
    // read it.
    NavigationState.forwardTransition = transition
    backStack?.add(screen)
}

// Pops the top screen, but never the last one.
private fun <T> navigateToBack(backStack: SnapshotStateList<T>?, transition: TransitionType) {
    // With a null stack, or a single entry such as RootPage after a clear, nothing changes, not
    // even backTransition.
    if (backStack != null && backStack.size > 1) {
        NavigationState.backTransition = transition
        backStack.removeAt(backStack.lastIndex)
    }
}

// Replaces the top screen, or adds it when the stack is empty.
private fun <T> switchToScreen(backStack: SnapshotStateList<T>?, screen: T, transition: TransitionType) {
    if (backStack != null) {
        NavigationState.forwardTransition = transition
        if (backStack.isEmpty()) {
            backStack.add(screen)
        } else {
            // Assigning by index swaps the entry in place, so the size stays the same: [HomePage,
            // ContactPage] becomes [HomePage, ListPage].
            backStack[backStack.lastIndex] = screen
        }
    }
}

/**
 * Unlike navigateForward, this does nothing at all, not even record the transition, when the stack
 * is null. Otherwise the stack ends with exactly one entry.
 */
private fun <T> clearStackAndNavigate(backStack: SnapshotStateList<T>?, screen: T, transition: TransitionType) {
    if (backStack != null) {
        NavigationState.forwardTransition = transition
        backStack.clear()
        backStack.add(screen)
    }
}
