/*
 * Runs a payment job, built from a context and a config, on the IO dispatcher whenever this object
 * is invoked as a suspending function.
 */
package app.ui

import android.content.Context
import com.telletec.driver.data.WxPayConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class WxPayTask(val context: Context, val config: WxPayConfig) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is accepted but neither stored nor used.
     */
    constructor(context: Context, config: WxPayConfig, completion: Continuation<*>?) : this(context, config)

    override suspend fun invoke(scope: CoroutineScope) {
        // the payment work runs on the IO dispatcher
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, WxPayCoroutine(context, config, null) as suspend CoroutineScope.() -> Unit)
    }
}
