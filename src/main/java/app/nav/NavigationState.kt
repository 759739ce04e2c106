package app.nav

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.common.TransitionType
import com.telletec.driver.route.navigation3.Splash

/**
 * The app's one back stack, which the host shows and every screen pushes and pops, and the
 * one-shot transitions the host uses for the next push and pop.
 */
object NavigationState {
    @JvmField
    val backStack: SnapshotStateList<Any> = mutableStateListOf(Splash)

    @JvmField
    var pendingTransition: TransitionType? = null

    @JvmField
    var pendingPopTransition: TransitionType? = null

    // Other names the screens use for the stack and the next push / pop transition.
    @JvmStatic val stack get() = backStack
    @JvmStatic val screens get() = backStack
    @JvmStatic var transition by PushAlias
    @JvmStatic var transitionType by PushAlias
    @JvmStatic var pushTransition by PushAlias
    @JvmStatic var forwardTransition by PushAlias
    @JvmStatic var popTransition by PopAlias
    @JvmStatic var backTransition by PopAlias
    @JvmStatic var popTransitionType by PopAlias

    @JvmStatic
    fun log(message: String) {
        Log.d("NavigationState", message)
    }

    /** Opens the dialer with the number filled in. */
    @JvmStatic
    fun handlePhoneNumber(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private object PushAlias {
        operator fun getValue(state: NavigationState, property: Any?) = pendingTransition
        operator fun setValue(state: NavigationState, property: Any?, value: TransitionType?) { pendingTransition = value }
    }

    private object PopAlias {
        operator fun getValue(state: NavigationState, property: Any?) = pendingPopTransition
        operator fun setValue(state: NavigationState, property: Any?, value: TransitionType?) { pendingPopTransition = value }
    }
}
