/*
 * Holds three captured values and a selector and exposes them as a two-argument function. The
 * function forwards either a pointer change plus an offset to a drag helper, or two floats to a
 * semantics scroll helper.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: DragGestureNode$initializePointerInputNode$1.c(DragGestureNode, LongRef, VelocityTracker, PointerInputChange, Offset)
 *   1: ScrollableKt$semanticsScrollBy$2.e(FloatRef, ScrollingLogic, NestedScrollScope, float, float)
 */
class q(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Selector 0 picks the drag branch, and every other value picks the scroll branch. In the
     * scroll branch both arguments are cast to non-null Float and throw on null.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (selector) {
        // The LongRef and VelocityTracker come from the constructor, so one instance carries that
        // state through every pointer change it receives.
        0 -> `DragGestureNode$initializePointerInputNode$1`.c(
            first as DragGestureNode?, second as Ref.LongRef?, third as VelocityTracker?,
            p1 as PointerInputChange?, p2 as Offset?)
        else -> `ScrollableKt$semanticsScrollBy$2`.e(
            first as Ref.FloatRef?, second as ScrollingLogic?, third as NestedScrollScope?,
            p1 as Float, p2 as Float)
    }
}
