/*
 * Two generic list helpers: toList copies any Iterable into a List, and distinctBy keeps only the
 * first item for each selector key, in the original order.
 */
package app.ui

class CollectionUtils {
    companion object {
        /** A list of the items, in order. */
        @JvmStatic
        fun <T> toList(items: Iterable<T>): List<T> = items.toList()

        fun <T, K> Iterable<T>.distinctBy(selector: (T) -> K): List<T> {
            val seen = HashSet<K>()
            val result = ArrayList<T>()
            for (item in this) {
                if (seen.add(selector(item))) {
                    result.add(item)
                }
            }
            return result
        }
    }
}
