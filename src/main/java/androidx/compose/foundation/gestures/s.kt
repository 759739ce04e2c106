/*
 * Bundles two captured values with a selector into a one-argument function. It covers drag deltas,
 * transform animations, a request callback that takes a Throwable, and an animation callback that
 * takes a long. Each branch casts first and second back to its helper's types and passes the call
 * argument last. Here the selector is the first constructor parameter rather than the last.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: Draggable2DNode$drag$2.e(Drag2DScope, Draggable2DNode, DragEvent.DragDelta)
 *   1: DraggableNode$drag$2.e(DragScope, DraggableNode, DragEvent.DragDelta)
 *   2: ScrollableNode$drag$2$1.e(NestedScrollScope, ScrollingLogic, DragEvent.DragDelta)
 *   3: TransformableStateKt$animateBy$3.e(ObjectRef, TransformScope, AnimationScope)
 *   4: TransformableStateKt$animatePanBy$2.e(LongRef, TransformScope, AnimationScope)
 *   5: BringIntoViewRequestPriorityQueue.a(BringIntoViewRequestPriorityQueue, ContentInViewNode.Request, Throwable)
 *   6: UpdatableAnimationState.a(UpdatableAnimationState, Function1, long)
 */
class s(
    val selector: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    /**
     * Selectors 0 through 5 match exact branches. 6 and any other value fall to the
     * UpdatableAnimationState branch, whose Long cast throws on null.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        0 -> `Draggable2DNode$drag$2`.e(first as Drag2DScope?, second as Draggable2DNode?, param as DragEvent.DragDelta?)
        1 -> `DraggableNode$drag$2`.e(first as DragScope?, second as DraggableNode?, param as DragEvent.DragDelta?)
        // This branch takes the same delta shape as the two above but hands it to a nested-scroll
        // scope together with a ScrollingLogic.
        2 -> `ScrollableNode$drag$2$1`.e(first as NestedScrollScope?, second as ScrollingLogic?, param as DragEvent.DragDelta?)
        // Here first is an ObjectRef, while branch 4 expects a LongRef, so pairing stored values
        // with the wrong selector fails with a ClassCastException.
        3 -> `TransformableStateKt$animateBy$3`.e(first as Ref.ObjectRef<*>?, second as TransformScope?, param as AnimationScope<*, *>?)
        4 -> `TransformableStateKt$animatePanBy$2`.e(first as Ref.LongRef?, second as TransformScope?, param as AnimationScope<*, *>?)
        // param is the Throwable given to the callback. The nullable cast lets it be null.
        5 -> BringIntoViewRequestPriorityQueue.a(first as BringIntoViewRequestPriorityQueue?, second as ContentInViewNode.Request?, param as Throwable?)
        else -> UpdatableAnimationState.a(first as UpdatableAnimationState?, second as Function1<*, *>?, param as Long)
    }
}
