package app.core

import J2.W
import J2.X
import app.data.api.AppApiService
import app.data.api.AppInterceptor
import app.data.api.UserContactService
import app.data.sync.ConfigRepository
import app.data.sync.PhpRepository
import app.context.LogInterceptor
import app.region.GsonHolder
import java.util.concurrent.TimeUnit
import p2.u
import p2.v

/**
 * index selects which dependency get() builds. Any other index throws an AssertionError carrying
 * the index.
 */
class ServiceProvider(val container: AppComponent, val index: Int) : y1.c {
    override fun get(): Any? {
        return when (this.index) {
            0 -> {
                val x = container.networkProvider.get() as X
                val api = x.b(AppApiService::class.java)
                api as AppApiService
            }
            1 -> {
                // Indices 1 and 4 build on the same client from cacheProvider and differ only in
                // base address.
                val okHttpClient = container.cacheProvider.get() as v
                val w = W(0)
                w.a = okHttpClient
                w.a("https://gateway.carhailing.example/")
                val gson = GsonHolder.getGson()
                // The Gson converter must be added before w.b() builds the instance, or it is not
                // used.
                val gsonConverter = K2.a_2(gson)
                (w.c as ArrayList<Any?>).add(gsonConverter)
                w.b()
            }
            2 -> {
                val httpLoggingInterceptor = F2.c()
                // The logging level is NONE, so this interceptor is added but records nothing.
                httpLoggingInterceptor.b_2 = F2.a_2.NONE
                val okHttpClient = u()
                // Interceptors are added in this order, and both LogInterceptor and AppInterceptor
                // appear twice with different arguments.
                okHttpClient.a(LogInterceptor(0))
                okHttpClient.a(AppInterceptor(0))
                okHttpClient.a(LogInterceptor(1))
                val unit = TimeUnit.SECONDS
                // s and t both get a 15-second timeout.
                okHttpClient.s = q2.e_2.b(15L, unit)
                okHttpClient.t = q2.e_2.b(15L, unit)
                okHttpClient.a(AppInterceptor(1))
                okHttpClient.a(httpLoggingInterceptor)
                v(okHttpClient)
            }
            3 -> {
                val x = container.dataStoreProvider.get() as X
                val api = x.b(UserContactService::class.java)
                api as UserContactService
            }
            4 -> {
                val okHttpClient = container.cacheProvider.get() as v
                val w = W(0)
                w.a = okHttpClient
                w.a("https://php.carhailing.example/")
                val gson = GsonHolder.getGson()
                val gsonConverter = K2.a_2(gson)
                (w.c as ArrayList<Any?>).add(gsonConverter)
                w.b()
            }
            5 -> {
                // Repositories 5 and 6 take their AppApiService from appApiProvider rather than
                // building one.
                val appApiService = container.appApiProvider.get() as AppApiService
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
