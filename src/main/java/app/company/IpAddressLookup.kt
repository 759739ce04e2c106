/*
 * Looks up the device's city from its IP address and copies it into the home screen state. A
 * public IP from fetchPublicIp is sent to the AMap IP endpoint when one is found. Without one, the
 * endpoint answers for the request's own source address.
 */
package app.company

import com.telletec.driver.data.IPAddressBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import network.manor
import okhttp3.Request
import app.region.GsonHolder

suspend fun ipAddressLookup(viewModel: HomeViewModel) {
    try {
        val realPublicIp = withContext(Dispatchers.IO) { fetchPublicIp(viewModel) }

        val url = if (realPublicIp.isNullOrEmpty()) {
            "https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY"
        } else {
            "https://restapi.amap.com/v3/ip?ip=$realPublicIp&key=YOUR_AMAP_KEY"
        }

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val responseBody = manor.newCall(request).execute().body!!.string()

        val ipAddressBean = GsonHolder.gson()
            .fromJson(responseBody, IPAddressBean::class.java)
        // Only status 1 updates the state. The city and adcode go into the IP, pickup, temporary
        // pickup and drop-off fields in one update, replacing whatever was there. A failed call or
        // parse is printed and leaves the state unchanged.
        if (ipAddressBean.status == 1) {
            viewModel.uiState.update {
                it.copy(
                    ipAddressCityName = ipAddressBean.city,
                    ipAddressAdcode = ipAddressBean.adcode,
                    upCarAddressCityName = ipAddressBean.city,
                    upCarAddressCityCode = ipAddressBean.adcode,
                    tempUpCarAddressCityName = ipAddressBean.city,
                    tempUpCarAddressCityCode = ipAddressBean.adcode,
                    downCarAddressCityName = ipAddressBean.city,
                    downCarAddressCityCode = ipAddressBean.adcode,
                )
            }
        }
    } catch (e: Exception) {e.printStackTrace() }
}
