/*
 * Builds the network layer for a Dagger provider, one object per index, and pulls its dependencies
 * from the container's providers. Index 2 builds an OkHttpClient with interceptors and timeouts.
 * Indexes 1 and 4 build Retrofit instances over the client from cacheProvider, differing only in
 * base URL. Indexes 0 and 3 create API interfaces from the Retrofit instances behind
 * networkProvider and dataStoreProvider, and 5 and 6 wrap the AppApiService in repositories. Each
 * get() builds a new object, so any sharing depends on how the container wraps these providers.
 */
package app.core

import app.data.api.AppApiService
import app.data.api.AppInterceptor
import app.data.api.UserContactService
import app.data.sync.ConfigRepository
import app.data.sync.PhpRepository
import app.context.LogInterceptor
import dagger.internal.Provider
import app.network.Hosts
import app.region.GsonHolder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceProvider(val container: SingletonComponent, val index: Int) : Provider<Any?> {
    override fun get(): Any? {
        // An index outside 0 to 6 throws an AssertionError carrying that index.
        return when (this.index) {
            0 -> {
                val x = container.networkProvider.get() as Retrofit
                val api = x.create(AppApiService::class.java)
                api as AppApiService
            }
            1 -> {
                // Whatever cacheProvider returns must be an OkHttpClient, or the cast fails.
                val okHttpClient = container.cacheProvider.get() as OkHttpClient
                val w = Retrofit.Builder()
                w.client(okHttpClient)
                w.baseUrl(Hosts.url("https://gateway.carhailing.example/"))
                val gson = GsonHolder.gson
                // The Gson converter must be added before w.build() builds the instance, or it is not
                // used.
                val gsonConverter = GsonConverterFactory.create(gson)
                w.addConverterFactory(gsonConverter)
                w.build()
            }
            2 -> {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // Level NONE makes this interceptor log nothing, though it stays in the chain.
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                val okHttpClient = OkHttpClient.Builder()
                // Application interceptors run in the order added: LogInterceptor(0),
                // AppInterceptor(0), LogInterceptor(1), AppInterceptor(1), then the logging
                // interceptor. Setting timeouts between the additions does not change that order.
                okHttpClient.addInterceptor(LogInterceptor(0))
                okHttpClient.addInterceptor(AppInterceptor(0))
                okHttpClient.addInterceptor(LogInterceptor(1))
                val unit = TimeUnit.SECONDS
                // Read and write both get a 15-second timeout.
                okHttpClient.readTimeout(15L, unit)
                okHttpClient.writeTimeout(15L, unit)
                okHttpClient.addInterceptor(AppInterceptor(1))
                okHttpClient.addInterceptor(httpLoggingInterceptor)
                okHttpClient.build()
            }
            3 -> {
                val x = container.dataStoreProvider.get() as Retrofit
                val api = x.create(UserContactService::class.java)
                api as UserContactService
            }
            4 -> {
                val okHttpClient = container.cacheProvider.get() as OkHttpClient
                val w = Retrofit.Builder()
                w.client(okHttpClient)
                // Same setup as index 1 except for the base URL passed through Hosts.url.
                w.baseUrl(Hosts.url("https://php.carhailing.example/"))
                val gson = GsonHolder.gson
                val gsonConverter = GsonConverterFactory.create(gson)
                w.addConverterFactory(gsonConverter)
                w.build()
            }
            5 -> {
                val appApiService = container.appApiProvider.get() as AppApiService
                // Indexes 5 and 6 both take the AppApiService from appApiProvider and differ only
                // in the repository type wrapped around it.
                ConfigRepository(appApiService)
            }
            6 -> {
                val appApiService = container.appApiProvider.get() as AppApiService
                PhpRepository(appApiService)
            }
            else -> throw AssertionError(this.index)
        }
    }
}
