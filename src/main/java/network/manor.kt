package network

import app.network.Hosts
import okhttp3.OkHttpClient

/** The plain OkHttp client of the AMap REST and public-IP lookups; [Hosts] points every request at this machine. */
val manor = OkHttpClient.Builder()
    .addInterceptor { it.proceed(it.request().newBuilder().url(Hosts.url(it.request().url.toString())).build()) }
    .build()
