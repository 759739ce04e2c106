/*
 * Stores a selector, an int, a float and one object, and acts as a one-argument function. It
 * either forwards to the progress-semantics helper or adds one lazy list item per element of the
 * stored list, each rendered by SelectableItemLambda. The primary constructor is private, so
 * instances come only from the two secondary constructors, and each of those fixes its own
 * selector.
 */
package androidx.compose.foundation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.ui.dialog.SelectableItemLambda
import app.ui.IndexedListAction

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: ProgressSemanticsKt.a(float, ClosedFloatingPointRange, int, SemanticsPropertyReceiver)
 *   1: LazyColumn content adding one item per list entry
 */
class y_2 private constructor(
    val selector: Int,
    val intValue: Int,
    val floatValue: Float,
    val lambdaField: Any?
) : Function1<Any?, Any?> {

    /**
     * Selector 0: progress goes to floatValue, the range to lambdaField and selected to intValue.
     */
    constructor(progress: Float, receiver: ClosedFloatingPointRange<*>?, selected: Int)
            : this(0, selected, progress, receiver)

    /**
     * Selector 1: the list goes to lambdaField and selected to intValue. The float named listener
     * is kept in floatValue and later passed to SelectableItemLambda as its third argument.
     */
    constructor(items: List<*>?, selected: Int, listener: Float)
            : this(1, selected, listener, items)

    /**
     * Any selector other than 0 builds list content.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        0 -> ProgressSemanticsKt.a(floatValue, lambdaField as ClosedFloatingPointRange<*>?, intValue, param as SemanticsPropertyReceiver?)
        else -> {
            // The scope and list casts are non-null, so a null in either throws. An empty list
            // adds no items, because the count is the list's size.
            val scope = param as LazyListScope
            val items = lambdaField as List<*>
            val value = intValue
            val callback = floatValue
            scope.items(items.size, null, IndexedListAction(items, 6),
                ComposableLambdaKt.composableLambdaInstance(2039820996, true, SelectableItemLambda(items, value, callback)) as Function4<LazyItemScope, Int, Composer?, Int, Unit>)
        }
    }
}
