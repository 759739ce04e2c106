/*
 * Emits one Unit signal into the shared ChannelHolder channel, suspending until emit returns.
 */
package app.ui

import app.region.ChannelHolder

internal suspend fun emitSignal() {
    ChannelHolder.channel.emit(Unit)
}
