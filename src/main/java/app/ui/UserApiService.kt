/*
 * Supplies the UserApi Retrofit client for a user and token, building it once and keeping it in
 * SmallKeyedCache for reuse. Its Gson converter registers the shared ResponseParser adapters plus
 * the Money2 and SmartDate serializers, and leaves HTML characters unescaped. createSource returns
 * the single property, which callers set beforehand.
 */
package app.ui

import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.Single

class UserApiService(baseUrl: String, @JvmField val userId: String, token: String) : TokenServiceBase(baseUrl, token) {

    // Reuses the cached service instance, creating and caching it when missing
    val api: UserApi
        get() {
            val cache = SmallKeyedCache.cache
            // The key is only UserApi's class name, so every UserApiService reads and fills one
            // shared entry.
            var api = cache.lruCache.get(CacheKey(UserApi::class.java.name)) as? UserApi
            if (api == null) {
                api = buildRetrofit().create(UserApi::class.java)
                SmallKeyedCache.cache.lruCache.put(CacheKey(UserApi::class.java.name), api)
            }
            return api
        }

    override fun createConverterFactory(): Converter.Factory {
        val builder = GsonBuilder()
        for ((key, value) in ResponseParser.typeAdapters) {
            builder.registerTypeAdapter(key, value)
        }
        builder.registerTypeAdapter(Money2::class.java, AmountSerializer())
        builder.registerTypeAdapter(SmartDate::class.java, DateSerializer())
        builder.disableHtmlEscaping()
        return GsonConverterFactory.create(builder.create())
    }

    public override fun createHeaders(): okhttp3.Headers.Builder {
        return super.createHeaders()
    }

    public override fun createSource(): Single<*> {
        return single
    }

    /**
     * Must be assigned before createSource runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var single: Single<*>
}
