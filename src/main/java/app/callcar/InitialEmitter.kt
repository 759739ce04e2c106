package app.callcar

import app.region.ChannelHolder

class InitialEmitter {

    suspend fun run() {
        val channelA = ChannelHolder.bufferA

        val newArg = 0

        // This always emits the value 0 to ChannelHolder.bufferG.
        ChannelHolder.bufferG.emit(newArg)
    }
}
