package app.context

import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Sends the headers AppInterceptor(1) kept under "prams_sp" (x-jiu-token, x-jiu-token-code,
 * x-user-id, x-user-type) back on every request; with none kept the request goes out unchanged.
 */
class LogInterceptor(val mode: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val kept = ContextHolder.sharedPreferences.value.getString("prams_sp", null)
            ?: return chain.proceed(chain.request())
        val headers = JSONObject(kept)
        return chain.proceed(chain.request().newBuilder().apply {
            headers.keys().forEach { header(it, headers.getString(it)) }
        }.build())
    }
}
