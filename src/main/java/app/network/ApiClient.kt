/*
 * Builds the Retrofit client for the gateway and stores it on an ApiClient, beside a shared
 * instance slot and lock object. Callers create an ApiClient and pass it to initialize, which
 * assembles an OkHttp client with interceptors and timeouts, wraps it in a Retrofit builder with a
 * Gson-backed converter factory, and writes the result into the retrofit field. Until initialize
 * runs on an instance, its retrofit stays null.
 */
package app.network

import com.google.gson.GsonBuilder
import com.telletec.basemodule.response.ApiGsonConverterFactory
import app.context.LogInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Holds the shared instance and builds the REST client for the gateway.
 */
class ApiClient {
    /** The REST client that [initialize] builds. */
    @JvmField
    var retrofit: Retrofit? = null

    companion object {
        @JvmField
        var instance: ApiClient? = null

        @JvmField
        val lock = Any()

        /**
         * Builds the REST client with a Gson converter and 20 second timeouts and stores it on
         * [client].
         */
        @JvmStatic
        fun initialize(client: ApiClient) {
            val logInterceptor = HttpLoggingInterceptor()
            // Level NONE makes this interceptor pass requests through without logging anything.
            logInterceptor.level = HttpLoggingInterceptor.Level.NONE
            val gson = GsonBuilder().create()
            val factory = ApiGsonConverterFactory.create(gson)
            val interceptors = ArrayList<Interceptor>()
            val callAdapterFactories = ArrayList<CallAdapter.Factory>()
            val converterFactories = ArrayList<Converter.Factory>()
            converterFactories.add(factory)
            // Interceptors are added in list order, so LogInterceptor(0) sees each request before
            // the HTTP logging interceptor.
            interceptors.add(LogInterceptor(0))
            interceptors.add(logInterceptor)
            val clientBuilder = OkHttpClient.Builder()
            // Both timeouts are in milliseconds, so 20000 means 20 seconds for connecting and for
            // reading.
            val unit = TimeUnit.MILLISECONDS
            clientBuilder.connectTimeout(20000L, unit)
            clientBuilder.readTimeout(20000L, unit)
            if (interceptors.isNotEmpty()) {
                for (interceptor in interceptors) {
                    clientBuilder.addInterceptor(interceptor)
                }
            }
            val builder = Retrofit.Builder()
            builder.callFactory(clientBuilder.build())
            // Retrofit cannot build without a base URL, and it expects that URL to end with a
            // slash.
            builder.baseUrl(Hosts.url("https://gateway.example/"))
            if (callAdapterFactories.isNotEmpty()) {
                for (callAdapterFactory in callAdapterFactories) {
                    Objects.requireNonNull(callAdapterFactory, "factory == null")
                    builder.addCallAdapterFactory(callAdapterFactory)
                }
            }
            if (converterFactories.isNotEmpty()) {
                for (converterFactory in converterFactories) {
                    Objects.requireNonNull(converterFactory, "factory == null")
                    builder.addConverterFactory(converterFactory)
                }
            }
            // Replaces any client built earlier on this same instance.
            client.retrofit = builder.build()
        }
    }
}
