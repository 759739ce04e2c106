/*
 * A launch-ready suspend block that emits once to bufferA and ignores its scope.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import app.region.ChannelHolder

/**
 * 向 [ChannelHolder.bufferA] 发送一次 Unit。
 */
class StateEmitter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChannelHolder.bufferA.emit(Unit)
    }
}
