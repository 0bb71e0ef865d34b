/*
 * Holds an androidx LruCache of the given capacity in a public property.
 */
package app.ui

import androidx.collection.LruCache

class LruCacheHolder<K, V>(
    size: Int
) {
    val lruCache = LruCache<K, V>(size)
}
