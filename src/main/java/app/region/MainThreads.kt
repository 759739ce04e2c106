/*
 * Looper and thread are read when the object initializes; the async Handler is created on first
 * access via LazyProvider kind 2.
 */
package app.region

import android.os.Handler
import android.os.Looper
import app.context.LazyProvider

object MainThreads {
    @JvmField
    val mainLooper: Looper = Looper.getMainLooper()

    @JvmField
    val mainThread: Thread = mainLooper.thread

    @JvmField
    val mainHandler: Lazy<Handler> = lazy(LazyProvider<Handler>(2))
}
