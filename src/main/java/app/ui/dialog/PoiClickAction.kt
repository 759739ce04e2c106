package app.ui.dialog

import app.company.HomeViewModel
import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.PoiBean
import kotlinx.coroutines.flow.update

/**
 * A POI row tapped in the address picker: its address goes to [side] (1 pick-up, else drop-off),
 * [location] being its "lng,lat" pieces; then [callback] gets the side.
 */
class PoiClickAction(
    private val side: Int,
    private val viewModel: HomeViewModel,
    private val callback: (Any?) -> Any?,
    private val poi: PoiBean,
    private val location: List<String>?
) : () -> Unit {
    override fun invoke() {
        if (location != null) viewModel.uiState.update { it.withAddress(side, poi.name, LatLng(location.getOrNull(1)?.toDoubleOrNull() ?: 0.0, location[0].toDoubleOrNull() ?: 0.0), poi.cityname) }
        callback(side)
    }
}
