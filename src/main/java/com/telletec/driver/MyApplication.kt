/*
 * Sets the global context, then blocks onCreate until the start-up task completes. The component
 * is created lazily, on the first generatedComponent call.
 */
package com.telletec.driver

import android.app.Application
import app.context.ContextHolder
import app.core.AppStartupTask
import app.core.SingletonComponent
import app.data.ApiHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking

/** Owns the singleton component and runs the start-up task before any screen. */
class MyApplication : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { SingletonComponent(ApiHolder(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // Set before the task runs so that start-up code can read it.
        ContextHolder.appContext = this
        // runBlocking holds the main thread until run() returns.
        runBlocking { AppStartupTask(this@MyApplication).run() }
    }
}
