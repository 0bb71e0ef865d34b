/*
 * Single shared cache used by PushTokenProvider, an LruCacheHolder sized one.
 */
package app.ui

object PushTokenCacheStore : KeyedCache {

    override val cache: LruCacheHolder<StreamKey, Any> = LruCacheHolder(1)

}
