package app.screen

import android.content.res.Resources
/*
import androidx.activity.SystemBarStyle
*/
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
/*
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
*/
import androidx.compose.animation.core.AnimationVector1D
/*
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.a
import androidx.compose.animation.core.b
import androidx.compose.animation.core.c
import androidx.compose.animation.core.d
import androidx.compose.animation.core.e
import androidx.compose.animation.core.f
import androidx.compose.animation.core.g
import androidx.compose.animation.core.h
import androidx.compose.animation.core.i
import androidx.compose.animation.core.k
import androidx.compose.animation.core.o
*/
import androidx.compose.animation.core.tween
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import app.common.ActiveDetail
import app.common.OrderDetail
import app.common.TransitionType
import app.common.WebLink
import app.common.resolveTransition
import app.nav.NavigationState
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.UserOrderBean
/*
import content.ContentItem
import elements.Item
import functions.NodeFactory
*/
import functions.ValueCallback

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
                // Kinds 14 and up are library lambdas (system bar style, animation internals) the shrinker merged here; the app builds none of them.
/*
                14 -> {
                    // Returns null when the item is null or is not a ContentItem.
                    p1 as Item?

                    return p1 as? ContentItem
                }
                15 -> {
                    return SystemBarStyle.Companion.c(p1 as Resources)
                }
                16 -> {
                    return SystemBarStyle.Companion.b(p1 as Resources)
                }
                17 -> {
                    return SystemBarStyle.Companion.a(p1 as Resources)
                }
                18 -> {
                    p1 as AnimationVector

                    return b(p1 as AnimationVector)
                }
                19 -> {
                    p1 as AnimationVector

                    return a((p1 as AnimationVector))
                }
                20 -> {
                    p1 as AnimationScope<Float, AnimationVector1D>

                    return h(p1 as AnimationScope<Float, AnimationVector1D>)
                }
                21 -> {
                    p1 as AnimationScope<Float, AnimationVector1D>

                    return c((p1 as AnimationScope<Float, AnimationVector1D>))
                }
                22 -> {
                    p1 as AnimationScope<Float, AnimationVector1D>

                    return e((p1 as AnimationScope<Float, AnimationVector1D>))
                }
                23 -> {
                    p1 as SeekableTransitionState<*>

                    return g(p1 as SeekableTransitionState<*>)
                }
                24 -> {
                    p1 as NodeFactory<*>

                    return f(p1 as NodeFactory<*>)
                }
                25 -> {
                    p1 as Float

                    return d(p1 as Float)
                }
                26 -> {
                    p1 as Int

                    return c(p1 as Int)
                }
                27 -> {
                    p1 as AnimationVector1D

                    return o((p1 as AnimationVector1D))
                }
                28 -> {
                    p1 as Dp

                    return k(p1 as Dp)
                }
                else -> return i(p1 as AnimationVector1D)
*/
                else -> return Unit
            }
    }
}
