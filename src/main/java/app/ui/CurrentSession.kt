package app.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

object CurrentSession : SessionManager() {
    private const val BASE_URL = "https://mobile.bank.example/web/fr/"

    var mSession: UserAccount? = null

    override fun getSessionDuration(): Long = TimeUnit.MINUTES.toMillis(5L)

    /**
     * The session's rootUrl wins. Otherwise demo sessions use the demonstration/ subpath, and with
     * no session the plain BASE_URL is used.
     */
    val currentBaseUrl: String
        get() {
            val session = mSession
            return session?.rootUrl
                ?: if (session?.isDemo == true) BASE_URL + "demonstration/" else BASE_URL
        }

    /** The root URL set in RequestFormFragment (OVERRIDE_ROOT_URL) wins when not empty. */
    @JvmStatic
    val baseUrl: String
        get() = PreferenceStore.getValue("com.e_i.bad.OVERRIDE_ROOT_URL", TypeToken.get(String::class.java), null)
            ?.takeIf { it.isNotEmpty() } ?: currentBaseUrl

    /** The logged-in user, set from the login response; null when nobody is logged in. */
    @JvmStatic
    fun getSession(): UserAccount? = mSession

    val session: UserAccount?
        @JvmName("session") get() = mSession

    @JvmStatic
    fun setSession(account: UserAccount?) {
        mSession = account
    }

    /** Logged in: a user is set and the session deadline has not passed. */
    @JvmStatic
    fun isLoggedIn(): Boolean = mSession != null && SessionManager.isValid()

    /** Drops the user and everything cached for them, before a new login or on cleanCaches. */
    @JvmStatic
    fun reset() {
        mSession = null
        clearCaches()
    }

    val isDemoMode: Boolean
        @JvmStatic get() = mSession?.isDemo ?: false

    /**
     * Empties the in-memory stream and validator caches, the features and the analytics screen
     * params. It then sends CLEAN_CACHE to four feature handlers.
     */
    fun clearCaches() {
        StreamCache.evictAll()
        val models = ValidatorRegistry.getValidators()
        for (model in models) {
            model.cache.lruCache.evictAll()
        }
        AppLaunchObserver.disposeSubscription()
        FeatureTabView.FeatureState.features = ArrayList()
        AnalyticsTracker3.clearScreenParams()
        DeepLinkIntentFactory().callFeatureProcess(AccountAnalyticsEvent.CLEAN_CACHE, null)
        BrokerageDeepLinkResolver().callFeatureProcess(AccountAnalyticsEvent.CLEAN_CACHE, null)
        MessagingIntentFactory().callFeatureProcess(AccountAnalyticsEvent.CLEAN_CACHE, null)
        CleanCacheRouter().callFeatureProcess(AccountAnalyticsEvent.CLEAN_CACHE, null)
    }

    override fun onRefresh() {
        StreamCache.subscribeWithDefaults(AppStreams.createPingStream())
    }

    override fun disconnect() {
        super.disconnect()
        // The session is dropped before the caches are cleared.
        mSession = null
        clearCaches()
    }

    /**
     * The parent disconnectIfActive runs later, from SessionListener, once the disconnect stream
     * reports a LoadingResult.
     */
    override fun disconnectIfActive(failOver: Boolean) {
        // Only a session that a login opened is ended (none yet when the app starts).
        if (mSession == null) return
        StreamCache.subscribeWithDefaults(
            UserRepository.disconnect(),
            SessionListener(failOver)
        )
        if (failOver) {
            val runnable: Runnable = ExpiredToastTask
            // A toast needs the main looper. Off the main thread, the task is posted through a
            // main Handler that is created once and kept in KeyValuePair.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                if (KeyValuePair.mainHandler == null) {
                    KeyValuePair.mainHandler = Handler(Looper.getMainLooper())
                }
                KeyValuePair.mainHandler?.post(runnable)
            }
        }
        SessionManager.createTimeoutIntent(failOver)?.let { intent ->
            AppContext.getInstance().startActivity(intent)
        }
        AnalyticsTracker3.clearUtmParams()
    }

    /**
     * Ends the session and starts the app again from its launch screen, on a fresh task.
     */
    @JvmStatic
    fun restartApp() {
        disconnect()
        val ctx = AppContext.getInstance()
        ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(intent)
        }
    }

    // Lets listeners run the parent implementation of disconnectIfActive
    fun callSuperDisconnectIfActive(failOver: Boolean) {
        super.disconnectIfActive(failOver)
    }

    override fun createTimeoutIntent(failOver: Boolean): Intent {
        val ctx = AppContext.getInstance()
        return AuthActivity.createIntent(ctx.applicationContext).apply {
            // This extra marks a user disconnection. Failover timeouts start the screen without
            // it.
            if (!failOver) {
                putExtra(
                    "com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT",
                    "com.ei.controls.activities.EIActivity.FROM_DISCONNECTION"
                )
            }
            // NEW_TASK is required because the intent starts from the application context.
            // CLEAR_TASK removes the existing back stack.
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    fun setLocale(ctx: Context, locale: Locale) {
        // This changes the process-wide default locale, not just these contexts.
        Locale.setDefault(locale)
        // Applies the locale to both the given context and the application context
        val contexts = Arrays.asList(ctx, AppContext.getInstance())
        for (context in contexts) {
            val config = context.resources.configuration
            config.locale = locale
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
        val app = AppContext.getInstance()
        if (app is MainApplication) {
            app.refreshLocale()
        }
    }
}
