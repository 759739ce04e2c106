/*
 * Holds one captured value and a selector as a one-argument function. It covers a click handler
 * receiving an Offset, marquee and border drawing, a tooltip disposable effect, a visitor over
 * TraversableNode, and a ScrollState callback taking a float. Each call casts capture and param to
 * the chosen helper's parameter types.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: ClickableNode$createPointerInputNodeIfNeeded$1.a(ClickableNode, Offset)
 *   1: MarqueeModifierNode.a(ContentDrawScope, DrawScope)
 *   2: BasicTooltipKt.f(BasicTooltipState, DisposableEffectScope)
 *   3: BorderModifierNode.c(BorderModifierNode, CacheDrawScope)
 *   4: ClickableKt.a(BooleanRef, TraversableNode)
 *   5: ScrollState.a(ScrollState, float)
 */
class r(
    val capture: Any?,
    val _switch: Int
) : Function1<Any?, Any?> {

    /**
     * Selector 5, and any value outside 0 to 4, goes to ScrollState.a, whose Float cast throws on
     * a null argument.
     */
    override operator fun invoke(param: Any?): Any? = when (_switch) {
        0 -> `ClickableNode$createPointerInputNodeIfNeeded$1`.a(capture as ClickableNode?, param as Offset?)
        // Both scopes are cast nullable here: capture is the content scope and param the draw
        // scope.
        1 -> MarqueeModifierNode.a(capture as ContentDrawScope?, param as DrawScope?)
        2 -> BasicTooltipKt.f(capture as BasicTooltipState?, param as DisposableEffectScope?)
        3 -> BorderModifierNode.c(capture as BorderModifierNode?, param as CacheDrawScope?)
        // The BooleanRef is shared, so any value the helper writes into it is visible to the code
        // that created this instance.
        4 -> ClickableKt.a(capture as Ref.BooleanRef?, param as TraversableNode?)
        else -> ScrollState.a(capture as ScrollState?, param as Float)
    }
}
