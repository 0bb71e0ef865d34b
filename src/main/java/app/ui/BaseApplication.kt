package app.ui

import com.squareup.picasso.Downloader
import app.ui.PY
import app.ui.SI
import app.ui.adZ
import app.ui.aes
import java.io.File

abstract class BaseApplication : AppContext() {

	override fun onCreate() {
		super.onCreate()
		val imageLoader = SI.auX(this)

		val builder = aes.aUx(resolveConfig())

		// Inserts before the last entry, e.g. size 3 gives index 2; an empty list gives index 0.
		val index = Math.max(0, builder.CON.size - 1)
		builder.CON.add(index, AppInterceptor())

		var cache = File(cacheDir, "picasso-cache")
		if (!cache.exists()) {
			cache.mkdirs()
		}

		builder.AUx_3 = adZ(cache)
		val downloader: Downloader = PY(aes(builder))

		// The downloader may be set only once; a second set throws.
		if (imageLoader.aux != null) {
			throw IllegalStateException("Downloader already set.")
		}
		imageLoader.aux = downloader
		SI.AUx(imageLoader.AUx(NoOpImageListener).aux())
	}

	override fun createDefaultImpls(): Scope.ScopeDefaults {
		return DualProvider()
	}

	/**
	 * Final, so subclasses cannot change the config that onCreate builds on.
	 */
	final override fun resolveConfig(): AppConfig {
		val builder = aes.aUx(super.resolveConfig())
		return aes(builder)
	}

	abstract fun createNavigationConfig(): SpidNavigationConfig

	// Created once, on first use.
	private val navigationConfig by lazy { createNavigationConfig() }

	fun navigationConfig(): SpidNavigationConfig = navigationConfig

	companion object {

		@JvmStatic
		fun getInstance() : BaseApplication {
			return AppContext.instance as BaseApplication
		}

		val instance: BaseApplication
			@JvmName("instance") get() = getInstance()
	}
}
