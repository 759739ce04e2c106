/*
 * Suspend block that, run in any coroutine scope, emits true to ChannelHolder.events.
 */
package app.ui

import app.region.ChannelHolder
import kotlinx.coroutines.CoroutineScope

class EmitTrueSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        ChannelHolder.events.emit(true)
    }
}
