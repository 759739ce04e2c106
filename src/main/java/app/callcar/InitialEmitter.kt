package app.callcar

import app.region.ChannelHolder

class InitialEmitter {

    suspend fun run() {
        val channelA = ChannelHolder.bufferA

        val newArg = false

        // This always emits false to ChannelHolder.events (the locating permission's answer).
        ChannelHolder.events.emit(newArg)
    }
}
