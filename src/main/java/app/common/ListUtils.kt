/*
 * Gives Java callers a list's last index as a static call; an empty list gives -1.
 */
package app.common

object ListUtils {
    @JvmStatic
    fun lastIndex(list: List<*>) = list.lastIndex
}
