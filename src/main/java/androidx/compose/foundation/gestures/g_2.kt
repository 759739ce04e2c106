/*
 * Packs up to four captured values and a selector into one single-argument function, so a caller
 * can hand a single object to an animation or scroll loop while the work is done in a static
 * helper. Each call casts the stored values back to that helper's parameter types and passes the
 * call's argument last. Nothing is changed here, so any state shared between calls lives in the
 * captured references themselves.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: ContentInViewNode$launchAnimation$2$1.f(ContentInViewNode, UpdatableAnimationState, Job, NestedScrollScope, float)
 *   1: DefaultFlingBehavior$performFling$2.e(FloatRef, ScrollScope, FloatRef, DefaultFlingBehavior, AnimationScope)
 *   2: MouseWheelScrollingLogic.b(FloatRef, MouseWheelScrollingLogic, NestedScrollScope, Function1, AnimationScope)
 */
class g_2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the mouse-wheel case (selector 2). It stores orientation in third and state in
     * fourth, swapping the last two arguments, and invoke swaps them back for
     * MouseWheelScrollingLogic.b.
     */
    constructor(outerVelocity: Ref.FloatRef?, animation: MouseWheelScrollingLogic?, state: NestedScrollScope?, orientation: Function1<*, *>?)
            : this(outerVelocity, animation, orientation, state, 2)

    /**
     * Selector 2, and any value other than 0 or 1, falls to the last branch.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        // param is cast to a non-null Float, so a null argument throws here and never reaches the
        // helper.
        0 -> `ContentInViewNode$launchAnimation$2$1`.f(first as ContentInViewNode?, second as UpdatableAnimationState?,
            third as Job?, fourth as NestedScrollScope?, param as Float)
        // first and third are two separate FloatRefs held by reference, so writes the helper makes
        // to them persist across frames.
        1 -> `DefaultFlingBehavior$performFling$2`.e(first as Ref.FloatRef?, second as ScrollScope?,
            third as Ref.FloatRef?, fourth as DefaultFlingBehavior?, param as AnimationScope<*, *>?)
        else -> MouseWheelScrollingLogic.b(first as Ref.FloatRef?, second as MouseWheelScrollingLogic?,
            fourth as NestedScrollScope?, third as Function1<*, *>?, param as AnimationScope<*, *>?)
    }
}
