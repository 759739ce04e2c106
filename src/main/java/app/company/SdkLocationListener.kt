/*
 * Turns AMap SDK location callbacks into home screen state. A successful fix sets locationStarted
 * and writes the coordinates, city name and normalized code into the SDK fields. Unless showError
 * is set, the same values also become the pickup, temporary pickup and drop-off location. A null
 * or failed callback only clears locationStarted.
 */
package app.company

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import kotlinx.coroutines.flow.update
import app.region.RegionCode
import app.nav.NavigationState

class SdkLocationListener(val viewModel: HomeViewModel) : AMapLocationListener {

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        val location = amapLocation?.takeIf { it.errorCode == AMapLocation.LOCATION_SUCCESS }
        if (location != null) {
            NavigationState.log("SDKLocation location: $amapLocation")
            // 更新标志为已开始定位
            viewModel.locationStarted = true
            val sdkLocationLatLng = LatLng(location.latitude, location.longitude)
            val adcode = location.adCode?.toIntOrNull()?.let { RegionCode.normalize(it).toString() }.orEmpty()
            val adCode = location.adCode
            // The last two digits of the raw adcode choose the name. For example, 310115 gives 15,
            // so city is used, and 469021 gives 21, so district is used. A missing or empty adcode
            // gives no name.
            val cityName = if (adCode.isNullOrEmpty()) null else if (adCode.toDouble()%100 >= 21) location.district else location.city
            viewModel.uiState.update {
                it.copy(
                    sdkLocationLatLng = sdkLocationLatLng,
                    sdkLocationCityName = cityName,
                    sdkLocationCityCode = adcode,
                )
            }
            // This is a second, separate update, so collectors may briefly see the new SDK fields
            // before the address fields change.
            if (viewModel.showError.value.not()){
                viewModel.uiState.update {
                    it.copy(
                        upCarAddressLatLng = sdkLocationLatLng,
                        upCarAddressCityName = cityName,
                        upCarAddressCityCode = adcode,
                        tempUpCarAddressCityName = cityName,
                        tempUpCarAddressLatLng = sdkLocationLatLng,
                        tempUpCarAddressCityCode = adcode,
                        downCarAddressLatLng = sdkLocationLatLng,
                        downCarAddressCityName = cityName,
                        downCarAddressCityCode = adcode,
                    )
                }
            }
        } else {
            // 如果失败，重置标志
            viewModel.locationStarted = false
        }
    }
}
