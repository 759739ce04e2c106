/*
 * Packs three captured objects, a long and a selector into a one-argument function. It serves as a
 * drawing callback for a border, a pull-refresh indicator or a pull-to-refresh indicator, or as a
 * per-paragraph callback for MultiParagraph. The long has its own typed field, so it reaches every
 * helper as a primitive, while the other values are cast back from Any? on each call.
 */
package androidx.compose.foundation

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: BorderModifierNode.e(Rect, ObjectRef, long, ColorFilter, ContentDrawScope)
 *   1: PullRefreshIndicatorKt.b(PullRefreshState, State, long, Path, DrawScope)
 *   2: PullToRefreshKt.f(FloatProducer, State, long, Path, DrawScope)
 *   3: MultiParagraph.a(long, FloatArray, IntRef, FloatRef, ParagraphInfo)
 */
class o(
    val scalar: Any?,
    val extra: Any?,
    val longParam: Long,
    val extra2: Any?,
    val _switch: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the MultiParagraph case. values goes to scalar, intRef to extra and floatRef to
     * extra2, and invoke restores the order (long, FloatArray, IntRef, FloatRef).
     */
    constructor(longScalar: Long, values: FloatArray?, intRef: Ref.IntRef?, floatRef: Ref.FloatRef?)
            : this(values, intRef, longScalar, floatRef, 3)

    /**
     * Only 0, 1 and 2 have explicit branches. 3 and any other value reach MultiParagraph.a.
     */
    override operator fun invoke(param: Any?): Any? = when (_switch) {
        // param is the ContentDrawScope the border is drawn into. extra holds an ObjectRef shared
        // with whoever built this instance.
        0 -> BorderModifierNode.e(
            scalar as Rect?, extra as Ref.ObjectRef<*>?, longParam, extra2 as ColorFilter?,
            param as ContentDrawScope?
        )
        // Branches 1 and 2 take the same shape (a state holder, a State, a long and a Path) and
        // differ only in the helper and in the type of the first value.
        1 -> PullRefreshIndicatorKt.b(
            scalar as PullRefreshState?, extra as State<*>?, longParam, extra2 as Path?,
            param as DrawScope?
        )
        // scalar is a FloatProducer here rather than a PullRefreshState, so values captured for
        // branch 1 fail with a ClassCastException under selector 2.
        2 -> PullToRefreshKt.f(
            scalar as FloatProducer?, extra as State<*>?, longParam, extra2 as Path?,
            param as DrawScope?
        )
        else -> MultiParagraph.a(longParam, scalar as FloatArray?, extra as Ref.IntRef?, extra2 as Ref.FloatRef?, param as ParagraphInfo?)
    }
}
