/*
 * Sets up the application-wide Picasso image loader at start-up and hands out one lazily built
 * SpidConfiguration under many accessor names. onCreate takes the config from resolveConfig, adds
 * a cookie interceptor and a disk cache in a picasso-cache folder, wraps it in an OkHttp
 * downloader and installs the result as Picasso's singleton. Subclasses supply the navigation
 * config, which is created on first request and then wrapped once into the SpidConfiguration that
 * every accessor returns.
 */
package app.ui

import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import java.io.File

abstract class BaseApplication : AppContext() {

	override fun onCreate() {
		super.onCreate()
		val imageLoader = Picasso.Builder(this)

		val builder = resolveConfig().newBuilder()

		// Inserts before the last interceptor, so the last one stays last: with three interceptors
		// the index is 2 and the order becomes a, b, cookie, c; an empty list gives index 0.
		val index = Math.max(0, builder.interceptors.size - 1)
		builder.interceptors.add(index, AdditionalCookieInterceptor())

		// Created before the cache size is computed from it.
		var cache = File(cacheDir, "picasso-cache")
		if (!cache.exists()) {
			cache.mkdirs()
		}

		builder.cache = okhttp3.Cache(cache, CacheUtils.calculateDiskCacheSize(cache))
		val downloader: Downloader = OkHttpDownloader(AppConfig(builder))

		imageLoader.downloader(downloader)
		try {
			Picasso.setSingletonInstance(imageLoader.listener(NoOpImageListener).build())
		} catch (alreadySet: IllegalStateException) {
			// Picasso's singleton lives for the whole JVM: a second Application in the same
			// process (Robolectric makes one per test) keeps the first one's instance.
		}
	}

	override fun createDefaultImpls(): Scope.ScopeDefaults {
		return DualProvider()
	}

	final override fun resolveConfig(): AppConfig {
		return super.resolveConfig().newBuilder().build()
	}

	abstract fun createNavigationConfig(): SpidNavigationConfig

	// Created once, on first use.
	private val navigationConfig by lazy { createNavigationConfig() }

	fun navigationConfig(): SpidNavigationConfig = navigationConfig

	// The server pages' view of the navigation config, under the names their callers use.
	private val spidConfiguration by lazy { SpidConfiguration(navigationConfig()) }

	fun configuration(): SpidConfiguration = spidConfiguration

	fun spidConfiguration(): SpidConfiguration = spidConfiguration

	fun getFactories(): SpidConfiguration = spidConfiguration

	fun components(): SpidConfiguration = spidConfiguration

	fun getComponents(): SpidConfiguration = spidConfiguration

	fun getLinkComponents(): SpidConfiguration = spidConfiguration

	fun getConfig(): SpidConfiguration = spidConfiguration

	fun tracker(): SpidConfiguration = spidConfiguration

	fun analytics(): SpidConfiguration = spidConfiguration

	fun trackingComponent(): SpidConfiguration = spidConfiguration

	fun analyticsManager(): SpidConfiguration = spidConfiguration

	val analyticsIdentifierInterface: SpidConfiguration get() = spidConfiguration

	companion object {

		@JvmStatic
		fun getInstance() : BaseApplication {
			return AppContext.instance as BaseApplication
		}

		val instance: BaseApplication
			@JvmName("instance") get() = getInstance()
	}
}
