/*
 * Builds the address picker's result rows and gives SettingsViewModel's POI and message fields the
 * names the dialog reads. A tap turns the POI's "lng,lat" text into a LatLng. It then writes the
 * name, position, city name and adcode into HomeViewModel.uiState. These go into the pick-up
 * fields when popType is 1 and into the drop-off fields otherwise. Only after that does it call
 * dialogDismiss with popType.
 */
package app.ui.dialog

import address.search.SettingsViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.PoiBean
import kotlinx.coroutines.flow.update

/** The places around the point, shown while the query is empty. */
val SettingsViewModel.loadingState get() = recommendedPois

/** The input tips for the typed query. */
val SettingsViewModel.errorMessageState get() = errorMessage

/** The address rows: a tap takes the address for this side (1 pick-up, else drop-off) and closes the dialog. */
fun LazyListScope.addressListItems(items: List<PoiBean>, popType: Int, viewModel: HomeViewModel, dialogDismiss: (Int) -> Unit) {
    items(items.size) { index ->
        val poi = items[index]
        Text(
            text = poi.name ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .debouncedClickable {
                    // A missing location reads as "0,0". Each piece is trimmed, and any piece that
                    // fails to parse becomes 0.0, so "120.15, 30.28" gives [120.15, 30.28].
                    val coords = (poi.location ?: "0,0").split(",").map { it.trim().toDoubleOrNull() ?: 0.0 }
                    val lng = coords.getOrElse(0) { 0.0 }; val lat = coords.getOrElse(1) { 0.0 }
                    // The text puts longitude first, but LatLng takes latitude first, hence the
                    // swap. A location of "120.15" alone gives latitude 0.0.
                    val latLng = LatLng(lat, lng)
                    viewModel.uiState.update {
                        if (popType == 1) it.copy(tempUpCarAddressName = poi.name, tempUpCarAddressLatLng = latLng, tempUpCarAddressCityName = poi.cityname, tempUpCarAddressCityCode = poi.adcode)
                        else it.copy(downCarAddressName = poi.name, downCarAddressLatLng = latLng, downCarAddressCityName = poi.cityname, downCarAddressCityCode = poi.adcode)
                    }
                    // Runs after the update, so the caller already sees the new address when the
                    // dialog closes.
                    dialogDismiss(popType)
                }
                .padding(vertical = 12.dp),
            style = TextStyle(color = AppColors.textPrimary, fontSize = 15.sp, lineHeight = 20.sp)
        )
    }
}
