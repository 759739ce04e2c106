package app.text

object StringUtils {
    /** The first character, or null for an empty text. */
    @JvmStatic
    fun firstChar(text: CharSequence): Char? = text.firstOrNull()

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean) = text.contains(other, ignoreCase)
}
