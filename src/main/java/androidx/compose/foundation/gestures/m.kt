/*
 * Wraps one shared FloatRef and a selector into a two-argument callback. The callback forwards a
 * pointer change and a float to either the horizontal or the vertical drag handler, and that float
 * reference is kept across calls.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: DragGestureDetectorKt$detectHorizontalDragGestures$5.e(FloatRef, PointerInputChange, float)
 *   1: DragGestureDetectorKt$detectVerticalDragGestures$5.e(FloatRef, PointerInputChange, float)
 */
class m(
    val scope: Ref.FloatRef?,
    val selector: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches pass the same scope reference, so anything the handler stores in it survives
     * between drag events. Any selector other than 0 picks the vertical handler.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (selector) {
        0 -> `DragGestureDetectorKt$detectHorizontalDragGestures$5`.e(
            scope, p1 as PointerInputChange?, p2 as Float)
        else -> `DragGestureDetectorKt$detectVerticalDragGestures$5`.e(
            scope, p1 as PointerInputChange?, p2 as Float)
    }
}
