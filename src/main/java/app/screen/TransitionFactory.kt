package app.screen

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import app.common.ActiveDetail
import app.common.OrderDetail
import app.common.TransitionType
import app.common.ValueCallback
import app.common.WebLink
import app.common.resolveTransition
import app.nav.NavigationState
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.UserOrderBean

/**
 * Behaviour depends on kind. Each branch casts p1 to the type it expects, so a mismatched argument
 * throws ClassCastException.
 */
class TransitionFactory(val kind: Int) : ValueCallback {
    override fun invoke(p1: Any?): Any? {
            when (kind) {
                // Returns a Boolean: true only when p1 is null.
                0 -> return p1 == null
                1 -> {
                    p1 as AnimatedContentTransitionScope<*>

                    // Enters by growing from 80% scale while fading in, and exits by growing to
                    // 110% while fading out, over 300 ms each.
                    return ContentTransform(
                        scaleIn(initialScale = 0.8f, animationSpec = tween(300)) + fadeIn(tween(300)),
                        scaleOut(targetScale = 1.1f, animationSpec = tween(300)) + fadeOut(tween(300))
                    )
                }
                2 -> {
                    p1 as AnimatedContentTransitionScope<*>

                    // Zero-length tweens swap the content instantly with no visible animation.
                    return ContentTransform(
                        fadeIn(tween(0)),
                        fadeOut(tween(0))
                    )
                }
                3 -> {
                    p1 as AnimatedContentTransitionScope<*>
                    // Uses the transition requested by the last push, or SLIDE when none was set.
                    val transition = NavigationState.pendingTransition ?: TransitionType.SLIDE
                    // Cleared before resolving, so the request applies to one navigation only and
                    // later ones fall back to SLIDE.
                    NavigationState.pendingTransition = null
                    return resolveTransition(transition, isPush = true).invoke(p1) as ContentTransform
                }
                4 -> {
                    p1 as AnimatedContentTransitionScope<*>
                    // Same one-shot handling as the push branch, but for pops, using its own
                    // pending field.
                    val transition = NavigationState.pendingPopTransition ?: TransitionType.SLIDE
                    NavigationState.pendingPopTransition = null
                    return resolveTransition(transition, isPush = false).invoke(p1) as ContentTransform
                }
                5 -> {
                    p1 as AnimatedContentTransitionScope<*>

                    // Both the entering and exiting content slide left over 300 ms.
                    return ContentTransform(
                        p1.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Left, tween(300)),
                        p1.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Left, tween(300))
                    )
                }
                6 -> {
                    p1 as AnimatedContentTransitionScope<*>

                    // Mirror of the left slide: both sides move right over 300 ms.
                    return ContentTransform(
                        p1.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Right, tween(300)),
                        p1.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Right, tween(300))
                    )
                }
                7 -> {
                    p1 as AnimatedContentTransitionScope<*>

                    // Plain cross-fade, slower than the 300 ms transitions at 400 ms.
                    return ContentTransform(
                        fadeIn(tween(400)),
                        fadeOut(tween(400))
                    )
                }
                8 -> {
                    // The value is only type-checked and then discarded.
                    p1 as TextFieldValue

                    return Unit
                }
                9 -> {
                    // Accepts null; the value is ignored after the cast.
                    p1 as ScheduleBean?

                    return Unit
                }
                10 -> {
                    val activityClick = p1 as CompanySetActiveBeanItem
                    // Set before the push so the push-transition branch picks up SLIDE for this
                    // screen.
                    NavigationState.pendingTransition = TransitionType.SLIDE
                    NavigationState.backStack?.add(ActiveDetail(activityClick.id))
                    return Unit
                }
                11 -> {
                    val item = p1 as UserOrderBean
                    NavigationState.pendingTransition = TransitionType.SLIDE
                    // A null order id becomes an empty string rather than failing.
                    NavigationState.backStack?.add(OrderDetail(item.id ?: ""))
                    return Unit
                }
                12 -> {
                    p1 as String
                    // The string is used as the URL of the pushed web screen.
                    val pushToWeb = WebLink(p1)
                    NavigationState.pendingTransition = TransitionType.SLIDE
                    NavigationState.backStack?.add(pushToWeb)
                    return Unit
                }
                13 -> {
                    p1 as TextFieldValue

                    return Unit
                }
                15 -> {
                    val resources = p1 as Resources
                    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }
                16 -> return true
                17 -> return false
                25 -> return Float.VectorConverter.convertToVector(p1 as Float)
                26 -> return Int.VectorConverter.convertToVector(p1 as Int)
                27 -> return Float.VectorConverter.convertFromVector(p1 as AnimationVector1D)
                28 -> return Dp.VectorConverter.convertToVector(p1 as Dp)
                else -> return Int.VectorConverter.convertFromVector(p1 as AnimationVector1D)
            }
    }
}
