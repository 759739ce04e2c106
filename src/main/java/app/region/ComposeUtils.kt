@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.region

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposeUtils {
    fun withBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(radius.dp))

    fun Modifier.withBackground(radius: Float, color: Color): Modifier = withBackground(radius, this, color)

    fun roundedBackground(radius: Float, modifier: Modifier, color: Color): Modifier = withBackground(radius, modifier, color)

    @Composable
    fun addHeightSpacer(height: Float, modifier: Modifier = Modifier) = Spacer(modifier.height(height.dp))

    /** Emits a [width] dp spacer through the decompiled caller's [composer] and gives back [fontSize] sp. */
    @Suppress("UNCHECKED_CAST")
    fun spaceThenFontSize(width: Int, modifier: Modifier, composer: Composer, changed: Int, fontSize: Int): TextUnit {
        val spacer: @Composable () -> Unit = { Spacer(modifier.width(width.dp)) }
        (spacer as (Composer, Int) -> Unit)(composer, changed)
        return fontSize.sp
    }

    /** The node updates a decompiled layout makes after creating its node; the key-hash setter is left to the caller. */
    fun setMeasurePolicyAndLocals(
        node: ComposeUiNode.Companion, composer: Composer, policy: MeasurePolicy, localsComposer: Composer, locals: CompositionLocalMap,
    ): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, node.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(locals, node.SetResolvedCompositionLocals)
        return node.SetCompositeKeyHash
    }

    fun applyCompositeKeyHash(setHash: ComposeUiNode.(Int) -> Unit, hash: Int, composer: Composer, key: Int) {
        composer.updateRememberedValue(key)
        composer.apply(hash, setHash)
    }

    fun restoreCanvasSize(drawContext: DrawContext, size: Size) {
        drawContext.canvas.restore()
        drawContext.size = size
    }

    @JvmStatic
    fun appendInt(value: Int, prefix: String): String = prefix + value
}
