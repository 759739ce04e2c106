/*
 * Holds five captured values and a selector as a one-argument function. It either forwards a float
 * scroll amount, together with shared refs, to the mouse-wheel dispatch helper, or forwards an
 * arbitrary value, together with callbacks and animation specs, to
 * AnchoredDraggableState.Companion.h.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: MouseWheelScrollingLogic$dispatchMouseWheelScroll$3.e(MouseWheelScrollingLogic, ObjectRef, FloatRef, ScrollingLogic, BooleanRef, float)
 *   1: AnchoredDraggableState.Companion.h(Function1, Function0, AnimationSpec, DecayAnimationSpec, Function1, Object)
 */
class t(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Selector 0 needs a non-null Float argument. Every other selector passes param on uncast, so
     * it may be any value, including null.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        // The ObjectRef, FloatRef and BooleanRef are held by reference, so the helper's writes to
        // them are visible to whoever built this instance.
        0 -> `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.e(
            first as MouseWheelScrollingLogic?, second as Ref.ObjectRef<*>?, third as Ref.FloatRef?, fourth as ScrollingLogic?, fifth as Ref.BooleanRef?, param as Float)
        else -> AnchoredDraggableState.Companion.h(first as Function1<*, *>?, second as Function0<*>?, third as AnimationSpec<*>?, fourth as DecayAnimationSpec<*>?, fifth as Function1<*, *>?, param)
    }
}
