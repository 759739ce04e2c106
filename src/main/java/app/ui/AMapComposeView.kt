/*
 * Shows an AMap map in Compose with a fixed centre dot, a clickable address label pinned above it
 * and a bottom-right button that recentres the map. The single remembered MapView is tied to the
 * host lifecycle and centred on the SDK location or, failing that, the IP city centre from
 * HomeViewModel's versionState. Camera moves go mostly through the currentLatLng state, which the
 * AndroidView update block applies. The map holder, the live uiState and the code-move flag are
 * passed to the jobs keyed on the two location fields and to MapCameraListener. The JvmName gives
 * Java callers a facade class named AMapComposeView, and @JvmField makes helper a static field on
 * it.
 */
@file:JvmName("AMapComposeView")

package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import kotlinx.coroutines.launch
import app.R
import app.company.HomeViewModel
import okhttp3.OkHttpClient
import app.ui.compose.ConcentricCircle
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors

/** The plain OkHttp client of the AMap REST and public-IP lookups. */
@JvmField val helper = OkHttpClient()

/**
 * The label shows the down-car address name when mode is 2, otherwise the temporary or regular
 * up-car name by temp, and tapping it only calls clickTipsAddress.
 */
@Composable
fun AMapComposeView(
    modifier: Modifier,
    viewModel: HomeViewModel,
    temp: Boolean,
    mode: Int,
    clickTipsAddress: () -> Unit
) {
    // The State object is kept, not just its value, so the camera jobs can read the latest
    // versionState when they run rather than a snapshot from this composition.
    val uiState = viewModel.versionState.collectAsStateWithLifecycle()
    val state by uiState
    // The host context must be a ComponentActivity; any other context fails this cast with a
    // ClassCastException.
    val appActivity = LocalContext.current as ComponentActivity
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle

    // Remembered so that recomposition reuses one MapView, the same instance handed to the
    // AndroidView factory, the lifecycle observer and the recentre button.
    val mapView = remember { MapView(appActivity) }
    // Null means the update block makes no camera move.
    var currentLatLng by remember { mutableStateOf<LatLng?>(null) }
    val scope = rememberCoroutineScope()
    // The map once the view has one, and CameraChangeListener's flag for skipping the camera event of a move made by
    // code (only MoveCameraOnLocationJob sets it, and nothing launches that job yet).
    val map = remember { mutableStateOf<AMap?>(null) }
    val cameraMovedByCode = remember { mutableStateOf<Any?>(false) }

    // 统一生命周期绑定
    DisposableEffect(lifecycle, mapView) {
        // The effect is keyed on lifecycle and mapView, so a new lifecycle owner removes the old
        // observer before a new one is added.
        val observer = LifecycleBinder(mapView, 0)
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    // Leaving composition while the host lives (a picker screen taken off the stack) releases the map too; a destroyed
    // host has already released it through the observer's ON_DESTROY.
    DisposableEffect(mapView) {
        onDispose {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) mapView.onDestroy()
        }
    }

    // 初始化：优先使用 SDK 坐标，否则用 IP 城市中心点
    LaunchedEffect(Unit) {
        // Runs once, on the first composition. For example, with sdkLocationLatLng null and
        // ipCityCenterPoint set, the map opens on the city centre; with both null, currentLatLng
        // stays null and the camera is not moved.
        val target = state.sdkLocationLatLng ?: state.ipCityCenterPoint
        if (target != null) {
            currentLatLng = target
        }
    }

    // 监听位置变化：没有 SDK 坐标时使用 IP 城市中心点
    LaunchedEffect(state.ipCityCenterPoint) {
        // Restarts each time ipCityCenterPoint changes, and runs invokeSuspend directly inside
        // this effect's coroutine with a null final argument.
        MoveCameraToIpCityJob(viewModel, uiState, map, null).invokeSuspend(Unit)
    }
    // The first SDK fix moves the camera; later fixes leave the camera and the picked addresses alone.
    LaunchedEffect(state.sdkLocationLatLng) {
        MoveCameraToSdkLocationJob(viewModel, uiState, map, null).invokeSuspend(Unit)
    }

    // 非下车模式时补全初始中心点
    LaunchedEffect(Unit) {
        // In mode 2 this step never runs, so currentLatLng keeps whatever the first effect set,
        // which may be null.
        if (mode != 2 && currentLatLng == null) {
            currentLatLng = state.sdkLocationLatLng ?: state.ipCityCenterPoint
        }
    }

    // --- 页面布局 ---
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // 底层：地图容器
        AndroidView(
            factory = { mapView },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                view.map.uiSettings.apply {
                    // update runs again on each recomposition that reads currentLatLng, so these
                    // settings are reapplied every time, not just once.
                    isCompassEnabled = false
                    isZoomControlsEnabled = false
                }
                val target = currentLatLng
                if (target != null) {
                    // update runs again when currentLatLng changes, so this move follows it.
                    view.map.moveCamera(CameraUpdateFactory.changeLatLng(target))
                }
                MapCameraListener(map, cameraMovedByCode, scope, mode, viewModel, temp)(view)
            },
        )

        // 悬浮提示标签
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = -(12.dp + 19.dp))
                .debouncedClickable { clickTipsAddress() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card has 8dp background corners under a 2dp border with 9dp corners. The 19dp in
            // the Column's upward offset matches the height of the stem below the card.
            Box(
                modifier = Modifier.background(
                    color = AppColors.cardBackground, shape = RoundedCornerShape(
                        8.dp
                    )
                )
                    .border(
                        2.dp, AppColors.borderColor, RoundedCornerShape(
                            9.dp
                        )
                    ), contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 10.dp, top = 9.dp, end = 10.dp, bottom = 9.dp
                    ), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The branches are checked in order, so mode 2 wins over temp. With mode 2 and
                    // temp true, the down-car name shows. Any null name falls back to the "定位中..."
                    // text.
                    val text = when {
                        mode == 2 -> state.downCarAddressName ?: "定位中..."
                        temp      -> state.tempUpCarAddressName ?: "定位中..."
                        else      -> state.upCarAddressName ?: "定位中..."
                    }
                    Text(
                        text = text,
                        style = TextStyle(
                            color = AppColors.textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp,
                        ),
                    )
                    // The icon follows the text with a 7dp gap and has no content description, so
                    // accessibility services skip it.
                    Image(
                        painter = painterResource(id = R.mipmap.icon_tips_dowm),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            start = 7.dp, end = 0.dp
                        ).size(18.dp)
                    )
                }
            }

            // 标签下方的竖线
            Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // The stem is 2dp wide and centred under the card, joining the label to the centre
                // dot.
                Box(
                    modifier = Modifier.width(2.dp).height(19.dp)
                        .background(color = Color(4279374612L))
                        .align(Alignment.Center)
                )
            }
        }

        // 地图中心点
        ConcentricCircle(modifier = Modifier.align(Alignment.Center).size(12.dp).align(Alignment.Center))

        // 回到当前位置按钮
        Image(
            painter = painterResource(id = R.mipmap.icon_location),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 0.dp, top = 0.dp, end = 12.dp, bottom = 20.dp
                ).size(40.dp)
                .align(Alignment.BottomEnd) // 物理右下角
                .debouncedClickable {
                    // The button also calls moveCamera directly because assigning the same point
                    // to currentLatLng again changes no state and would not rerun update. This way
                    // the map still recentres after the user has panned away. If both locations
                    // are null, currentLatLng becomes null and the camera stays where it is.
                    val target = state.sdkLocationLatLng ?: state.ipCityCenterPoint
                    currentLatLng = target
                    if (target != null) {
                        mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(target))
                    }
                },
            contentScale = ContentScale.FillBounds
        )
    }
}
