package httputil

object HttpUtil {
    /** Seconds of a Cache-Control directive, capped to 0..Int.MAX_VALUE; [default] when absent or not a number. */
    fun parseSeconds(default: Int, value: String?): Int =
        value?.toLongOrNull()?.coerceIn(0L, Int.MAX_VALUE.toLong())?.toInt() ?: default
}
