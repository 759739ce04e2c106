/*
 * Emits Unit, which carries no value, on the shared ChannelHolder channel.
 */
package app.data.api

import app.region.ChannelHolder

class ValueEmitCoroutine(){

    suspend fun emit() {
        ChannelHolder.channel.emit(Unit)
    }
}
