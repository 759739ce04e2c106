package app.common

import android.util.Log
import app.data.api.ApiError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The one stream of UI events (error toasts, the loading overlay) that the global UI layer shows.
 * The screens reach it under several names: each sends on [events].
 */
object GlobalUiBus : UiEventSender {
    @JvmField
    val instance: GlobalUiBus = this

    @JvmField
    val events = UiEvents(MutableSharedFlow(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST))

    @JvmField val errorState = events
    @JvmField val eventSender = events

    /** What the screens read as LocalUiState. */
    val current: GlobalUiBus get() = this

    @JvmStatic
    fun showError(apiError: ApiError) {
        Log.d("GlobalUiBus", "showError 2 message: $apiError")
        // ErrorCleared is always sent before ShowError, so receivers see the old error cleared
        // before the new message arrives.
        events.tryEmit(ErrorCleared)
        events.tryEmit(ShowError(apiError.message))
    }

    @JvmStatic fun sendError(apiError: ApiError) = showError(apiError)
    @JvmStatic fun emitError(apiError: ApiError) = showError(apiError)
    @JvmStatic fun emit(apiError: ApiError) = showError(apiError)
    @JvmStatic fun reportError(code: String, message: String) = showError(ApiError(code, message))
    @JvmStatic fun logError(code: String, message: String) = showError(ApiError(code, message))
    @JvmStatic fun showEvent(event: UiEvent) = events.tryEmit(event)
    @JvmStatic fun clearError() = events.tryEmit(ErrorCleared)
    @JvmStatic fun reset() = events.tryEmit(ErrorCleared)
    @JvmStatic fun sendErrorCleared() = events.tryEmit(ErrorCleared)
    @JvmStatic fun sendDefaultEvent() = events.tryEmit(ShowLoading())
    @JvmStatic fun showLoadingForCreatingOrder() = events.tryEmit(ShowLoading())

    /** The event flow, with the other names the screens send on it by. */
    class UiEvents(flow: MutableSharedFlow<UiEvent>) : MutableSharedFlow<UiEvent> by flow {
        fun send(event: UiEvent) = tryEmit(event)
        fun post(event: UiEvent) = tryEmit(event)
        fun dispatch(event: UiEvent) = tryEmit(event)
    }
}
