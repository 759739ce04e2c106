package app.dimension

import toast.ToastHelper

/**
 * Represents the size of an object with a width and height.
 *
 * @property width The width of the size.
 * @property height The height of the size.
 */
class Size2(
    /**
     * Returns the width of the size.
     */
    val width: ToastHelper,
    /**
     * Returns the height of the size.
     */
    val height: ToastHelper,
) {
    /**
     * Companion object for the Size2 class.
     */
    companion object {
        /**
         * A size whose width and height are both undefined.
         */
        val ZERO = Size2(
            UndefinedSize.UNDEFINED,
            UndefinedSize.UNDEFINED
        )
    }

    /**
     * Two sizes are equal only when both width and height are equal.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            else -> {
                other is Size2 &&
                width == other.width &&
                height == other.height
            }
        }

    /**
     * Both hashes are combined so that equal sizes hash alike. A width hash of 2 and a height hash
     * of 3 give 65.
     */
    override fun hashCode(): Int =
        31 * width.hashCode() + height.hashCode()

    override fun toString(): String =
        "Size(width=$width, height=$height)"
}
