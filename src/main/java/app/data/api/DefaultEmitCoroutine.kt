/*
 * Emits Unit on ChannelHolder.channel. The companion logout does this through a new instance.
 */
package app.data.api

import app.region.ChannelHolder

class DefaultEmitCoroutine(){

    suspend fun emit() {
        ChannelHolder.channel.emit(Unit)
    }

    companion object {
        suspend fun logout() = DefaultEmitCoroutine().emit()
    }
}
