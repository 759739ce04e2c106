package app.nav

object ListUtils {
    @JvmStatic
    fun <T> removeMatching(predicate: (T) -> Boolean, list: MutableList<T>) = list.removeAll(predicate)

    @JvmStatic
    fun <T> elementOrNull(list: List<T>): T? = list.firstOrNull()

    @JvmStatic
    fun <T> first(list: List<T>): T? = list.firstOrNull()
}
