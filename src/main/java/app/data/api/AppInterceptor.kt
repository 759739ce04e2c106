/*
 * Adds a fixed Referer header to every request when mode is 0. For any other mode it proceeds,
 * buffers the response body, and stores the auth and user headers from the response in shared
 * preferences before it returns a rebuilt response.
 */
package app.data.api

import app.context.ContextHolder
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class AppInterceptor(val mode: Int): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        when(mode) {
            0 -> {
                return chain.proceed(chain.request().newBuilder().apply {
                    this.header("Referer", "jjzc-android/2.0.0/200")
                }.build())
            }
            else -> {
                val startStamp = System.currentTimeMillis()

                val response = chain.proceed(chain.request())

                val responseStamp = System.currentTimeMillis() - startStamp
                val mediaType = response.body!!.contentType()
                // string() consumes the one-shot body, so the response is rebuilt below with a new
                // body made from the same text and media type.
                val content = response.body!!.string()

                // Only the auth/user headers with a value are persisted
                val headerMap = response.headers.filterNot {
                    it.first != "x-jiu-token-code" && it.first != "x-user-id" && it.first != "x-user-type" && it.first != "x-jiu-token"
                }.filter {
                    it.second.isNotEmpty()
                }.toMap()

                // If a header repeats, toMap keeps its last value. The JSON replaces whatever is
                // stored under that key.
                if(headerMap.isNotEmpty()) {
                    ContextHolder.sharedPreferences.value.edit().putString("prams_sp", JSONObject(headerMap).toString()).apply()
                }

                return response.newBuilder().body(content.toResponseBody(mediaType)).build()
            }
        }
    }
}
