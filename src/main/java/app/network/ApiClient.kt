package app.network

import com.amap.api.col._3sl.k0_2
import com.google.gson.GsonBuilder
import com.telletec.basemodule.response.ApiGsonConverterFactory
import app.context.LogInterceptor
import http.HttpClient
import http.HttpClientBuilder
import http.Interceptor
import httplog.HttpLogInterceptor
import httplog.LogLevel
import httputil.TimeUtils
import rest.CallAdapterFactory
import rest.ClientBuilder
import rest.ConverterFactory
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Holds the shared instance and builds the REST client for the gateway.
 */
class ApiClient {
    companion object {
        @JvmField
        var instance: ApiClient? = null

        @JvmField
        val lock = k0_2()

        /**
         * Builds the REST client with a Gson converter and 20 second timeouts.
         */
        @JvmStatic
        fun configure(client: ApiClient) {
            // Level NONE is set before the interceptor is added, so it logs nothing unless the
            // level is changed later.
            val logInterceptor = HttpLogInterceptor()
            logInterceptor.level = LogLevel.NONE
            val gson = GsonBuilder().create()
            val factory = ApiGsonConverterFactory.create(gson)
            val interceptors = ArrayList<Interceptor>()
            val callAdapterFactories = ArrayList<CallAdapterFactory>()
            val converterFactories = ArrayList<ConverterFactory>()
            // The Gson factory is the only converter put in this list, so it is the only converter
            // the builder receives.
            converterFactories.add(factory)
            // Interceptors are registered on the client builder in list order, so this one is
            // registered ahead of the HTTP log interceptor.
            interceptors.add(LogInterceptor(0))
            interceptors.add(logInterceptor)
            val clientBuilder = HttpClientBuilder()
            val unit = TimeUnit.MILLISECONDS
            clientBuilder.connectTimeout = TimeUtils.toMillis(20000L, unit)
            clientBuilder.readTimeout = TimeUtils.toMillis(20000L, unit)
            if (interceptors.isNotEmpty()) {
                for (interceptor in interceptors) {
                    clientBuilder.addInterceptor(interceptor)
                }
            }
            val builder = ClientBuilder(0)
            builder.callFactory = HttpClient(clientBuilder)
            builder.baseUrl("https://gateway.example/")
            if (callAdapterFactories.isNotEmpty()) {
                for (callAdapterFactory in callAdapterFactories) {
                    // Objects.requireNonNull throws NullPointerException with "factory == null" on
                    // a null entry before it reaches the builder's list.
                    Objects.requireNonNull(callAdapterFactory, "factory == null")
                    builder.callAdapterFactories.add(callAdapterFactory)
                }
            }
            if (converterFactories.isNotEmpty()) {
                for (converterFactory in converterFactories) {
                    Objects.requireNonNull(converterFactory, "factory == null")
                    builder.converterFactories.add(converterFactory)
                }
            }
            builder.build()
        }
    }
}
