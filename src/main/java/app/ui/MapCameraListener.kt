/*
 * Takes the map object from a MapView the first time the callback runs and attaches a
 * camera-change listener built from this object's camera state, scope, zoom level, view model and
 * order flag. Later calls, once a map is stored, do nothing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.company.HomeViewModel
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import kotlinx.coroutines.CoroutineScope

class MapCameraListener(
    private val mapViewState: MutableState<AMap?>,
    private val cameraState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val zoomLevel: Int,
    private val viewModel: HomeViewModel,
    private val isOrderSuccess: Boolean
) : (Any?) -> Unit {
    override fun invoke(map: Any?) {
        val mapView = map as MapView
        val amap = this@MapCameraListener.mapViewState
        // This null check makes setup run once; if getMap returns null, the next call tries again.
        if (amap.value == null) {
            amap.value = mapView.getMap()
            val amapVal = amap.value
            if (amapVal != null) {
                amapVal.setOnCameraChangeListener(
                    CameraChangeListener(
                        this@MapCameraListener.cameraState,
                        this@MapCameraListener.scope,
                        this@MapCameraListener.zoomLevel,
                        this@MapCameraListener.viewModel,
                        this@MapCameraListener.isOrderSuccess
                    )
                )
            }
        }
    }
}
