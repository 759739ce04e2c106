/*
 * Emits a bare Unit signal on the shared ChannelHolder channel.
 */
package app.data.api

import app.region.ChannelHolder

class EmitCoroutine(){

    suspend fun emit() {
        ChannelHolder.channel.emit(Unit)
    }
}
