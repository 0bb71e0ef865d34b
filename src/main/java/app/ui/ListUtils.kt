package app.ui

/** Small list helpers the charts and cells use. */
object ListUtils {
    /** The distinct elements, in order of first appearance. */
    @JvmStatic
    fun <T> distinct(items: Iterable<T>): Set<T> = LinkedHashSet<T>().apply { addAll(items) }

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = ArrayList<T>().apply { addAll(items) }

    /** The first element, or null for a null or empty list. */
    @JvmStatic
    fun <T> elementOrNull(items: List<T>?): T? = if (items.isNullOrEmpty()) null else items[0]
}
