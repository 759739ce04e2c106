package app.common

/**
 * How the next push or pop of the back stack animates; NONE swaps at once.
 */
enum class TransitionType {
    SLIDE_IN, SLIDE_OUT, FADE_IN, FADE_OUT, NONE;

    companion object {
        @JvmField
        val SLIDE = SLIDE_IN
    }
}
