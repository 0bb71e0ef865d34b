/*
 * Keeps analytics data in a 10-entry LRU cache that also serves as the KeyedCache; storeAnalytics
 * puts each non-null map under one fixed key and ignores null.
 */
package app.ui

import java.util.HashMap

object AnalyticsStore : KeyedCache {
  @JvmField
  val analyticsCache = LruCacheHolder<StreamKey, Any>(10)

  override val cache: LruCacheHolder<StreamKey, Any>
    get() = analyticsCache

  fun storeAnalytics(hashMap:HashMap<String, String>?){
    if(hashMap != null){
      val idNotNull = StreamKey("STORE_ANALYTICS_ENTRY")
      analyticsCache.lruCache.put(idNotNull, hashMap)
    }
  }
}
