/*
 * Holds the app's single Gson, built on first use under a lock by LazyProvider kind 1 so its
 * custom adapters apply, plus a countdown timer.
 */
package app.region

import app.context.LazyProvider
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object GsonHolder {
    @JvmField
    val gsonLazy: Lazy<Gson> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyProvider<Gson>(1))

    // Emits seconds down to 1, one per second, and reports each tick on the main thread
    @JvmStatic
    fun countDown(onTick: (Int) -> Unit, onFinish: () -> Unit, seconds: Int): Job {
        // Counting and delays run on Default, while onTick and onFinish run on Main. With seconds
        // = 3 it ticks 3, 2, 1 and finishes about three seconds in; 0 or less finishes at once
        // with no tick. Cancelling the Job also runs onFinish.
        return flow {
            var i: Int = seconds
            while (i > 0) {
                emit(i)
                delay(1000L)
                i--
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion { onFinish() }
            .onEach { onTick(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(GlobalScope)
    }

    val gson: Gson get() = gsonLazy.value

    @JvmStatic
    fun gson(): Gson = gsonLazy.value
}
