/*
 * Pairs a shared FloatRef and a TransformScope with a selector, giving a one-argument animation
 * callback that forwards each AnimationScope to the rotate helper or the zoom helper.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref

/**
 * Merged dispatcher for lambdas that switch on:
 *   0: TransformableStateKt$animateRotateBy$2.e(FloatRef, TransformScope, AnimationScope)
 *   1: TransformableStateKt$animateZoomBy$3.e(FloatRef, TransformScope, AnimationScope)
 */
class x(
    val floatRef: Ref.FloatRef?,
    val transformScope: TransformScope?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Both fields are already typed, so only param is cast. Any selector other than 0 picks zoom,
     * and both branches share the same FloatRef.
     */
    override operator fun invoke(param: Any?): Any? = when (selector) {
        0 -> `TransformableStateKt$animateRotateBy$2`.e(floatRef, transformScope, param as AnimationScope<*, *>?)
        else -> `TransformableStateKt$animateZoomBy$3`.e(floatRef, transformScope, param as AnimationScope<*, *>?)
    }
}
