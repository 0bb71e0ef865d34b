package app.ui

/**
 * The cache holding the security scan's result (AppStreams.detectSecurityBreach) under
 * SECURITY_BREACH_DETECTION_ID, apart from the request caches so a session reset keeps it.
 */
object SecurityBreachDetector : KeyedCache {
    override val cache = LruCacheHolder<StreamKey, Any>(1)
}
