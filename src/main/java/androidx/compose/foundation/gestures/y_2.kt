/*
 * Combines a captured object, a float and a second object with a selector into a one-argument
 * function. Two branches forward to animation helpers. The third branch treats the argument as a
 * LazyListScope and adds one lazy item per element of the captured list, each rendered by
 * HighlightedListItem with the float and a State.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.ui.dialog.HighlightedListItem
import kotlin.jvm.internal.Ref
import app.ui.IndexedListAction

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: UpdatableAnimationState.b(UpdatableAnimationState, float, Function1, long)
 *   1: LazyLayoutScrollScopeKt.b(float, FloatRef, LazyLayoutScrollScope, AnimationScope)
 *   2: LazyColumn content adding one item per list entry
 */
class y_2(
    val capture: Any?,
    val scrollByAmount: Float,
    val targetValue: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Puts the FloatRef into capture and the scope into targetValue with selector 1, matching the
     * order invoke uses when calling LazyLayoutScrollScopeKt.b.
     */
    constructor(distance: Float, container: Ref.FloatRef?,
                mutexClass: LazyLayoutScrollScope?)
            : this(container, distance, mutexClass, 1)

    /**
     * Selectors 0 and 1 have explicit branches; any other value builds list content.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        // param must be a non-null Long. scrollByAmount is passed on unchanged as the helper's
        // float argument.
        0 -> UpdatableAnimationState.b(capture as UpdatableAnimationState?, scrollByAmount,
            targetValue as Function1<*, *>?,
            param as Long)
        // Here scrollByAmount is the distance, passed as the first argument ahead of the shared
        // FloatRef.
        1 -> LazyLayoutScrollScopeKt.b(scrollByAmount, capture as Ref.FloatRef?,
            targetValue as LazyLayoutScrollScope?, param as AnimationScope<*, *>?)
        else -> {
            // Unlike the nullable casts above, the scope and list casts are non-null, so null in
            // either throws before any item is added.
            val scope = param as LazyListScope
            // The item count is this list's size, so an empty list adds no items. The key argument
            // is null, and the list plus IndexedListAction supply the content type.
            val branchConstraint = capture as List<*>
            val currentWidth = scrollByAmount
            // The State is handed to HighlightedListItem as it is and may be null.
            val isPlaybackMode = targetValue as State<*>?
            scope.items(branchConstraint.size, null, IndexedListAction(branchConstraint, 5),
                ComposableLambdaKt.composableLambdaInstance(2039820996, true, HighlightedListItem(branchConstraint, currentWidth, isPlaybackMode)) as Function4<LazyItemScope, Int, Composer?, Int, Unit>)
        }
    }
}
