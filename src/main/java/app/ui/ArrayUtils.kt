package app.ui

/** Small array and string helpers. */
object ArrayUtils {
    /** The items joined with [separator]; a null item is written as "null". */
    @JvmStatic
    fun join(items: Array<String?>, separator: String): String = items.joinToString(separator)

    @JvmStatic
    fun orEmpty(text: String?): String = text ?: ""

    /** A modifiable copy (an ArrayList: AppInitializer passes on only that type). */
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = ArrayList(items.asList())

    /** The index of [key] in [items] (compared with equals), or -1 when it is absent. */
    @JvmStatic
    fun <T> binarySearch(items: Array<T>, key: T): Int = items.indexOf(key)
}
