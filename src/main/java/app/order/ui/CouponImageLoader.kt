package app.order.ui

import android.content.Context
import app.coupon.UserDataViewModel
import com.telletec.driver.data.CouponRuleBean
import request.RequestBuilder
import dispatch.ApplicationScope
import kotlinx.coroutines.withContext
import http.HttpClient
import http.HttpRequest

class CouponImageLoader(
    private val viewModel: UserDataViewModel,
    private val context: Context
) {
    suspend fun load() {
        // A null state gives an empty URL; a non-null state that is not a CouponRuleBean throws
        // here, outside the try.
        val data = viewModel.dataState.value as CouponRuleBean?
        val imageUrl = data?.pageImageUrl.orEmpty()
        var bytes: ByteArray? = null
        try {
            val httpClient = HttpClient()
            val requestBuilder = RequestBuilder(1)
            requestBuilder.url(imageUrl)
            val response = httpClient.execute(HttpRequest(requestBuilder)).send()
            if (response.successful) {
                bytes = response.body?.bytes()
                // Images larger than 128 KiB are compressed
                if (bytes != null && bytes.size > 131072) bytes = compressImage(bytes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bytes = null
        }
        withContext(ApplicationScope.dispatcher) {
            saveCouponImage(context, viewModel, bytes)
        }
    }
}
