package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: ScrollExtensionsKt$animateScrollBy$2.e(FloatRef, ScrollScope, float, float)
 *   1: ScrollExtensionsKt$animateScrollBy$4.e(LongRef, Scroll2DScope, Offset, Offset)
 *   2: Scrollable2DKt$semanticsScrollBy$2.e(LongRef, NestedScrollScope, Offset, Offset)
 *   3: AnchoredDraggableKt.f(AnchoredDragScope, FloatRef, float, float)
 */
class u(
    val getStepTransformation: Serializable?,  // FloatRef or LongRef
    val container: Any?,  // ScrollScope, Scroll2DScope, NestedScrollScope or AnchoredDragScope
    val selectionMode: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores the FloatRef in getStepTransformation and the scope in container, the reverse of the
     * parameter order. Branch 3 passes them back with the scope first.
     */
    constructor(receiver: AnchoredDragScope?, highlighted: Ref.FloatRef?)
            : this(highlighted, receiver, 3)

    /**
     * Branches 0 and 3 expect a FloatRef, while 1 and 2 expect a LongRef. A ref of the other kind
     * throws ClassCastException when invoked.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (selectionMode) {
        0 -> `ScrollExtensionsKt$animateScrollBy$2`.e(
            getStepTransformation as Ref.FloatRef?, container as ScrollScope?, p1 as Float, p2 as Float)
        1 -> `ScrollExtensionsKt$animateScrollBy$4`.e(
            getStepTransformation as Ref.LongRef?, container as Scroll2DScope?, p1 as Offset?, p2 as Offset?)
        2 -> `Scrollable2DKt$semanticsScrollBy$2`.e(
            getStepTransformation as Ref.LongRef?, container as NestedScrollScope?, p1 as Offset?,
            p2 as Offset?)
        else -> AnchoredDraggableKt.f(
            container as AnchoredDragScope?, getStepTransformation as Ref.FloatRef?, p1 as Float, p2 as Float)
    }
}
