/*
 * Holds the sixteen lowercase hexadecimal digits, indexed by nibble value 0 to 15.
 */
package hex

object HexDigits {
    const val CHARS = "0123456789abcdef"
}
