package app.common

/** Compose's composition tracing, called through the facade name `ComposerKt`. */
object ComposerTrace {
    fun isTraceInProgress(): Boolean = androidx.compose.runtime.isTraceInProgress()
    fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String): Unit =
        androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
    fun traceEventEnd(): Unit = androidx.compose.runtime.traceEventEnd()
}
