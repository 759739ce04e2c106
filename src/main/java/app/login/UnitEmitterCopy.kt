/*
 * Suspends until ChannelHolder.emitLoginSuccess returns, adding no work of its own.
 */
package app.login

import app.region.ChannelHolder

suspend fun LoginViewModel.unitEmitterCopy(){
    ChannelHolder.emitLoginSuccess()
}
