/*
 * Draws the header of a pull-to-refresh list and a footer shown once the list has nothing more to
 * load, using Jetpack Compose. showRefreshState takes a RefreshState from the caller and draws one
 * of four header views: a pull hint, a release hint, a spinning indicator or a success mark. The
 * caller owns that state and changes it. The only state kept here is the rotation animation and a
 * periodic ticker, and both last only while the refreshing view is in composition. The four header
 * views share the height DimensionConstants.tileSize, so switching state keeps the header the same
 * size.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.region.ComposeUtils.addHeightSpacer
import app.ui.config.DimensionConstants
import kotlinx.coroutines.delay

/**
 * Each value selects exactly one header composable in showRefreshState.
 */
enum class RefreshState { REFRESH_STATE_PULL, REFRESH_STATE_PUSH, REFRESH_STATE_REFRESHING, REFRESH_STATE_SUCCESS }

/** Runs [block] every [period] ms, [times] times (negative: until cancelled). */
private suspend fun autoInterval(period: Long, times: Int, block: () -> Unit) {
    // Counts finished runs. It is only read when times is zero or more.
    var n = 0
    // When times is negative the check short-circuits and the loop ends only on cancellation,
    // which delay observes. With times = 3 the test n++ < 3 passes for n = 0, 1 and 2, giving
    // three runs. Each run comes after its delay, so the first block runs one period after the
    // call.
    while (times < 0 || n++ < times) { delay(period); block() }
}

@Composable
fun showNoMoreData(text: String) {
    // The box is a fixed 100 dp tall with 16 dp padding on every side, and its content is pinned
    // to the top center.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(16.dp),
        contentAlignment = Alignment.Companion.TopCenter
    ) {
        Text(
            modifier = Modifier,
            text = "已经到底啦…",
            color = Color(0XFF888888),
            fontSize = 12.sp,
        )
    }
}

@Composable
fun showRotatingImage() {
    // Remembered across recompositions, so the angle keeps advancing instead of restarting on each
    // redraw.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The angle goes linearly from 0 to 360 degrees every 800 ms, so at 200 ms it is 90 degrees.
    // Restart jumps back to 0, which is the same angle as 360, so the spin shows no seam.
    val rotationDegree by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    //显示旋转图片
    Image(
        painter = painterResource(id = R.drawable.refresh_ic_refreshing),
        contentDescription = null,
        modifier = Modifier
            .size(20.dp, 17.dp)
            .graphicsLayer(rotationZ = rotationDegree),
        contentScale = ContentScale.Companion.FillBounds
    )
}

/**
 * Text above an arrow icon, separated by a 3-unit spacer and centered in a full-width box of
 * tileSize height.
 */
@Composable
fun showRefreshPull() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionConstants.tileSize),
        contentAlignment = Alignment.Companion.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier,
                text = "下拉刷新",
                style = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
                color = Color(0XFF060606)
            )
            addHeightSpacer(
                height = 3f,
                modifier = Modifier
            )
            Image(
                painter = painterResource(id = R.drawable.refresh_ic_pull),
                contentDescription = null,
                modifier = Modifier.size(13.dp, 18.dp),
                contentScale = ContentScale.Companion.FillBounds
            )
        }
    }
}

/**
 * Same layout and sizes as showRefreshPull. Only the text and the icon differ, so switching
 * between pull and push changes content but not geometry.
 */
@Composable
fun showRefreshPush() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionConstants.tileSize),
        contentAlignment = Alignment.Companion.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier,
                text = "松开手即可刷新",
                style = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
                color = Color(0XFF060606)
            )
            addHeightSpacer(
                height = 3f,
                modifier = Modifier
            )
            Image(
                painter = painterResource(id = R.drawable.refresh_ic_push),
                contentDescription = null,
                modifier = Modifier.size(13.dp, 18.dp),
                contentScale = ContentScale.Companion.FillBounds
            )
        }
    }
}

@Composable
fun showRefreshing() {
    // The Unit key starts this effect once when the view enters composition. Leaving composition
    // cancels it, and that cancellation is the only way the unlimited loop below stops.
    LaunchedEffect(Unit) {
        // A times value of -1 means no run limit, so the block fires every 2000 ms for as long as
        // the refreshing header is shown.
        autoInterval(2000L, -1) {
            //处理能刷新uI，不能更新数据
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionConstants.tileSize),
        contentAlignment = Alignment.Companion.Center
    ) {
        // The spinner comes first, then a fixed 3 dp gap, then the label, centered as a group.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            showRotatingImage()
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                modifier = Modifier,
                text = "刷新中",
                style = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
                color = Color(0XFF060606)
            )
        }
    }
}

@Composable
fun showRefreshSuccess() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionConstants.tileSize),
        contentAlignment = Alignment.Companion.Center
    ) {
        //显示刷新成功
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A square 17 × 17 dp icon, unlike the 20 × 17 dp spinner it replaces.
            Image(
                painter = painterResource(id = R.drawable.refresh_ic_success),
                contentDescription = null,
                modifier = Modifier.size(17.dp, 17.dp),
                contentScale = ContentScale.Companion.FillBounds
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                modifier = Modifier,
                text = "刷新成功",
                style = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
                color = Color(0XFF060606)
            )
        }
    }
}

@Composable
fun showRefreshState(refreshState: RefreshState) {
    // The mapping is one-to-one: each RefreshState value draws its own composable.
    when (refreshState) {
        RefreshState.REFRESH_STATE_PULL -> {
            showRefreshPull()
        }

        RefreshState.REFRESH_STATE_PUSH -> {
            showRefreshPush()
        }

        RefreshState.REFRESH_STATE_REFRESHING -> {
            showRefreshing()
        }

        RefreshState.REFRESH_STATE_SUCCESS -> {
            showRefreshSuccess()
        }

        else -> {
        }
    }

}
