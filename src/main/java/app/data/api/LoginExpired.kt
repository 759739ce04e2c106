package app.data.api

/** A login-expired answer logs the user out. */
suspend fun onLoginExpired() = DefaultEmitCoroutine().emit()
