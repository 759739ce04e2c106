/*
 * Provides loading indicators: a ring of bars whose alpha fades in a rotating wave, and a drawable
 * rotated without end. Each of the two full-screen overlays wraps one of them in a see-through box
 * that swallows taps on the screen beneath while loading.
 */
package ui.basic

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.region.ComposeUtils
import app.ui.theme.AppColors

/***************************************************************
 *
 * @Description: 竖条加载动画
 *
 ***************************************************************/
@Composable
fun CircularLoadingAnimation(
    modifier: Modifier = Modifier,
    barCount: Int = 12,
    durationMillis: Int = 800,
    barWidth: Dp = 3.dp,
    fraction: Float = 0.55f,
    color: Long = AppColors.loadingColor,
    size: Dp = 36.dp,
    minAlpha: Float = 0.4f,
    maxAlpha: Float = 1.0f,
) {
    val infiniteTransition = rememberInfiniteTransition("CircularLoadingTransition")

    // Each bar fades from minAlpha to maxAlpha and restarts, and its start is delayed by index
    // times durationMillis / barCount, using integer division; with 800 ms and 12 bars the step is
    // 66 ms, so bar 3 starts at 198 ms and the bright bar steps around the ring.
    val animatedAlphas = List(barCount) { index ->
        infiniteTransition.animateFloat(
            initialValue = minAlpha,
            targetValue = maxAlpha,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = durationMillis, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset((durationMillis / barCount) * index)
            ),
            label = ComposeUtils.appendInt(index, "AlphaAnimation_")
        )
    }

    // The draw lambda is remembered against the drawing inputs, so the painter is rebuilt only
    // when one of them changes. It gets its own ArrayList copy of the alpha states.
    Canvas(
        modifier = modifier.size(size),
        onDraw = remember(size, barWidth, fraction, barCount, color, animatedAlphas) {
            RadialBarsPainter(
                circleWidth = size,
                barSize = barWidth,
                sizeRatio = fraction,
                barCount = barCount,
                barColor = Color(color),
                alphaStates = ArrayList(animatedAlphas)
            )
        }
    )
}

/**
 * 全屏透明遮罩，拦截点击并显示旋转加载图
 */
@Composable
fun CountDownUI() {
    // With indication set to null, the click produces no ripple; the empty onClick still consumes
    // taps so nothing underneath responds while loading.
    val interactionSource = remember { MutableInteractionSource() }
    // Color(0xFFFFFF) has a zero alpha byte in ARGB, so the background is fully transparent and
    // only the spinner shows.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xFFFFFF))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        LoadingRotatingCountDownImage()
    }
}

/**
 * circularLoading Anim
 */
@Composable
fun HalfLoadingUI() {
    // Same tap-blocking transparent overlay as CountDownUI, but centred on the bar animation with
    // its default parameters.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xFFFFFF))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        CircularLoadingAnimation()
    }
}

@Composable
fun LoadingRotatingCountDownImage() {
    val infiniteTransition = rememberInfiniteTransition("")
    // Turns linearly from 0 to 360 degrees every 1500 ms; 360 and 0 look identical, so the restart
    // shows no jump.
    val rotationAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // FillBounds stretches the drawable to the fixed 36 dp square, and rotationZ turns it about
    // its centre at draw time without changing layout.
    Image(
        painterResource(R.drawable.circular_loading_36),
        contentDescription = null,
        modifier = Modifier.size(width = 36.dp, height = 36.dp).graphicsLayer(rotationZ = rotationAngle),
        contentScale = ContentScale.FillBounds
    )
}
