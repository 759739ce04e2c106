package address.search

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.PoiBean
import kotlinx.coroutines.launch

class SettingsViewModel(
    apiHolder: ApiHolder,
    @JvmField val appContext: Context
) : ViewModel() {

    /**
     * Both states start as empty lists: recommendedPois holds the places around the point and
     * errorMessage the input tips of the last search.
     */
    @JvmField val recommendedPois = mutableStateOf(emptyList<PoiBean>())
    @JvmField val errorMessage = mutableStateOf(emptyList<PoiBean>())

    fun setLocation(latLng: LatLng?, city: String?) {
        viewModelScope.launch { SubmitAltContinuation("${latLng?.longitude}", "${latLng?.latitude}", city ?: "", this@SettingsViewModel)() }
    }

    fun searchAddress(keyword: String, latLng: LatLng?, city: String?) {
        viewModelScope.launch { SubmitContinuation("${latLng?.longitude}", "${latLng?.latitude}", city ?: "", keyword, this@SettingsViewModel)() }
    }
}
