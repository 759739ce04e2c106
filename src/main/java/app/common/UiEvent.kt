package app.common

/**
 * What the global UI layer shows: an error toast, the loading overlay, or neither.
 */
sealed class UiEvent

class ShowLoading : UiEvent()

object ErrorCleared : UiEvent()
