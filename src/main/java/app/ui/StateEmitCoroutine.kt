/*
 * Sends one Unit signal through ChannelHolder.bufferA's emit.
 */
package app.ui

import app.region.ChannelHolder
import kotlinx.coroutines.CoroutineScope

/**
 * 状态同步协程：发出一次状态更新信号
 */
suspend fun CoroutineScope.stateEmitCoroutine() {
    ChannelHolder.bufferA.emit(Unit)
}
