/*
 * Maps an integer kind to one action run on invoke, so one class can back several lazy values and
 * callbacks. Kinds 0 to 2 build shared objects, 5 to 8 return UI singletons or new state, and most
 * others push an entry onto or pop one off NavigationState.backStack with a slide transition. The
 * result is cast to T unchecked, so a T that does not match the kind only fails where the caller
 * uses the value.
 */
package app.context

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.common.UpOrDownCarState
import app.common.GlobalUiBus
import app.common.LocalUiState
import app.common.TransitionType
import app.nav.NavigationState
import app.region.CarpoolPriceDeserializer
import app.region.MainThreads
import app.region.StringDeserializer
import com.telletec.driver.route.navigation3.MyCouponList
import com.telletec.driver.route.navigation3.MyOrderList
import com.telletec.driver.route.navigation3.Protocol
import app.ui.locals.CompositionLocals
import com.google.gson.GsonBuilder
import com.telletec.basemodule.data.CarpoolPrice

class LazyProvider<T : Any?>(
    val kind: Int
) : () -> T {

    override fun invoke(): T {
        return when(this.kind) {
            0 -> {
                // Needs ContextHolder.appContext to be set before this kind is invoked; a null
                // context throws here.
                PreferenceManager.getDefaultSharedPreferences(ContextHolder.appContext!!) as T
            }
            1 -> {
                // Builds a new Gson on each call; the two adapters change how String and
                // CarpoolPrice values are read.
                GsonBuilder()
                    .registerTypeAdapter(String::class.java, StringDeserializer())
                    .registerTypeAdapter(CarpoolPrice::class.java, CarpoolPriceDeserializer())
                    .create() as T
            }
            2 -> {
                // Messages on an async Handler are not held back by synchronous barriers on the
                // main looper; createAsync exists from API 28.
                if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(MainThreads.mainLooper) as T
                else {
                    // Before API 28 the async Handler is only reachable through the hidden constructor
                    try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(MainThreads.mainLooper, null, true)!! as T
                    } catch (e: NoSuchMethodException) {
                        // Without the hidden constructor the Handler is an ordinary synchronous
                        // one on the same looper.
                        Handler(MainThreads.mainLooper) as T
                    }
                }
            }
            // Kinds 3 and 4 always throw, so any lazy backed by them fails on its first access.
            3 -> throw IllegalStateException("NavigationActions not provided")
            4 -> throw IllegalStateException("NavHostController not provided")
            5 -> {
                CompositionLocals as T
            }
            6 -> {
                GlobalUiBus as T
            }
            7 -> {
                // Returns null whatever LocalUiState holds, so a caller needs a nullable T.
                LocalUiState
                null as T
            }
            8 -> {
                // Each call yields a fresh state holding empty text, not a shared one.
                mutableStateOf(TextFieldValue("")) as T
            }
            9 -> {
                val transition = TransitionType.SLIDE
                val backStack = NavigationState.backStack
                // Pops only while more than one entry remains, so the root is never removed: size
                // 3 becomes 2, while size 1 stays 1 and popTransition is left unchanged; a null
                // stack is a no-op.
                if (backStack != null && backStack.size > 1) {
                    // Written before the removal, so the transition is already set when the stack
                    // changes.
                    NavigationState.popTransition = transition
                    backStack.removeAt(backStack.lastIndex)
                }
                Unit as T
            }
            10 -> {
                // Kinds 10 and 11 do nothing and return Unit.
                Unit as T
            }
            11 -> {
                Unit as T
            }
            12 -> {
                val transition = TransitionType.SLIDE
                val backStack = NavigationState.backStack
                if (backStack != null && backStack.size > 1) {
                    NavigationState.popTransition = transition
                    backStack.removeAt(backStack.lastIndex)
                }
                Unit as T
            }
            13 -> {
                // pushTransition is set even when backStack is null and nothing is added.
                val action = UpOrDownCarState(1, true)
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(action)
                Unit as T
            }
            14 -> {
                // Kinds 14 and 15 push equal entries.
                val action = UpOrDownCarState(2, true)
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(action)
                Unit as T
            }
            15 -> {
                val action = UpOrDownCarState(2, true)
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(action)
                Unit as T
            }
            16 -> {
                val transition = TransitionType.SLIDE
                val backStack = NavigationState.backStack
                if (backStack != null && backStack.size > 1) {
                    NavigationState.popTransition = transition
                    backStack.removeAt(backStack.lastIndex)
                }
                Unit as T
            }
            17 -> {
                val action = UpOrDownCarState(1, true)
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(action)
                Unit as T
            }
            18 -> {
                // Kinds 18, 19 and 28 push singleton screen objects with the same slide push.
                val entry = MyOrderList
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(entry)
                Unit as T
            }
            19 -> {
                val entry = MyCouponList
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(entry)
                Unit as T
            }
            // Same guarded pop as kind 9.
            20, 21, 22, 23, 24, 25, 26, 27 -> {
                val transition = TransitionType.SLIDE
                val backStack = NavigationState.backStack
                if (backStack != null && backStack.size > 1) {
                    NavigationState.popTransition = transition
                    backStack.removeAt(backStack.lastIndex)
                }
                Unit as T
            }
            28 -> {
                val entry = Protocol
                NavigationState.pushTransition = TransitionType.SLIDE
                NavigationState.backStack?.add(entry)
                Unit as T
            }
            else -> {
                // Any unlisted kind, negative ones included, falls back to the guarded pop.
                val transition = TransitionType.SLIDE
                val backStack = NavigationState.backStack
                if (backStack != null && backStack.size > 1) {
                    NavigationState.popTransition = transition
                    backStack.removeAt(backStack.lastIndex)
                }
                Unit as T
            }
        }
    }
}
