/*
 * Routes app analytics to Firebase Analytics, to an in-memory list of cards, and, for screen views
 * with consent, to a stream service. initAnalytics must run first: analyticsHolder is lateinit, so
 * any Firebase call made before it throws. The event builders (sendEvent, trackScreenView,
 * normalizeScreenEvents) assemble string maps of category, action, label, screen_name, subspace
 * and space. trackInteraction adds the stored user id, and logEvent2 merges cached utm_
 * parameters, logs the event, records a card, then forwards screen views with the user properties
 * kept by applyUserData. Error reports go to ACRA on a background thread.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import org.acra.ACRA
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

object AnalyticsTracker3 {
    // Stored holder containing application context for analytics operations
    private lateinit var analyticsHolder: AnalyticsHolder

    // User id appended to interaction events
    private var userId: String? = null

    // User properties forwarded with the screen views sent to the tracking stream
    private var screenParams: Map<String, String?>? = null

    // Cached UTM parameters (utm_*) appended to every logged event
    private val utmParams = HashMap<String, String>()

    /**
     * Keeps only entries whose key starts with utm_ (ignoring case) and whose stringified value is
     * not blank; e.g. {utm_source: "push", UTM_Medium: " ", ref: 3} adds only utm_source. Entries
     * merge into the existing cache, and later calls overwrite the same keys; null or empty input
     * leaves the cache as it is.
     */
    fun cacheUtmParams(params: HashMap<String, Any>?) {
        if (!params.isNullOrEmpty()) {
            val stringMap = params.mapValues { it.value.toString() }
            val utmFiltered = stringMap.filter {
                it.key.startsWith("utm_", true) && !it.value.isBlank()
            }
            utmParams.putAll(utmFiltered)
        }
    }

    fun clearUtmParams() {
        utmParams.clear()
    }

    // Sets up Firebase Analytics and the consent-dependent tracking
    @JvmStatic
    fun initAnalytics() {
        // Creates the holder whose context every later Firebase call in this object uses.
        analyticsHolder = AnalyticsHolder(EIApplication.instance.applicationContext)
        // Collection is switched on only when Firebase is enabled and analytics consent was given.
        FirebaseAnalytics.getInstance(analyticsHolder.context)
            .setAnalyticsCollectionEnabled(consent.isFirebaseEnabled && consent.hasAnalyticsConsent())
        if (consent.isAnalyticsEnabled()) {
            consent.syncCookieConsent("https://mobile.bank.example/fr/")
        }
        // Each initialization starts with no cached UTM parameters.
        utmParams.clear()
    }

    private val consent get() = DclicService.AnalyticsConsent

    fun clearScreenParams() {
        screenParams = null
    }

    @JvmStatic
    fun setCollectionEnabled(enabled: Boolean) {
        FirebaseAnalytics.getInstance(analyticsHolder.context).setAnalyticsCollectionEnabled(enabled)
    }

    @JvmStatic
    fun resetAnalytics() {
        FirebaseAnalytics.getInstance(analyticsHolder.context).resetAnalyticsData()
    }

    @JvmStatic
    fun reportErrorById(messageId: Int, logLevel: LogLevel) {
        val message = EIApplication.instance.getString(messageId)
        sendErrorReport(message, logLevel, null)
    }

    fun reportErrorByIdWithCause(messageId: Int, logLevel: LogLevel, cause: Throwable?) {
        val message = EIApplication.instance.getString(messageId)
        sendErrorReport(message, logLevel, cause)
    }

    fun reportError(message: String, logLevel: LogLevel) {
        sendErrorReport(message, logLevel, null)
    }

    @JvmStatic
    fun sendErrorReport(message: String, logLevel: LogLevel, cause: Throwable?) {
        // Reporting runs on a new thread so the caller is not blocked. Without a cause, a new
        // Exception carrying the message is reported instead.
        Thread(Runnable {
            val errorReporter = ACRA.getErrorReporter()
            val target = cause ?: Exception(message)
            ErrorReportHelper.sendReport(errorReporter, target, logLevel, message)
        }).start()
    }

    /**
     * Handles only entries of type "GA" that have parameters, changing their maps in place.
     * "screen" is renamed to "screen_name", and an empty screen_name, subspace or space gets a
     * default resource string. Entries named "screen" are logged as screenview and all others as
     * interaction.
     */
    fun normalizeScreenEvents(events: ArrayList<Analytic>) {
        for (analytic in events) {
            val params = analytic.parameters
            if ("GA" != analytic.type || params == null) {
                continue
            }
            val screenValue = params["screen"]
            if (screenValue != null) {
                params["screen_name"] = screenValue
                params.remove("screen")
            }
            if (params["screen_name"].isNullOrEmpty()) {
                params["screen_name"] = EIApplication.instance.getString(R.string.analytics_root_screen_unknow)
            }
            if (params["subspace"].isNullOrEmpty()) {
                params["subspace"] = EIApplication.instance.getString(R.string.analytics_misc_electroniqueid)
            }
            if (params["space"].isNullOrEmpty()) {
                params["space"] = EIApplication.instance.getString(R.string.analytics_taglabel_home)
            }
            if (analytic.name == "screen") {
                logEvent2("screenview", params)
            } else {
                trackInteraction(params)
            }
        }
    }

    /**
     * Copies each non-reserved key to a Firebase user property, then stores user_id for
     * interactions and sets screen_reader and user_statut. Exceptions inside the try are
     * swallowed. screenParams is still assigned afterwards, so screen views get the whole map,
     * reserved keys included.
     */
    fun applyUserData(mapToTrack: SerializableMap) {
        try {
            val objects = mapToTrack.objects
            if (objects != null) {
                val cloned = mutableMapOf<String, String>()
                for ((key, value) in objects) {
                    if (!JsonBundleUtils.getReservedKeys().contains(key)) {
                        cloned[key] = value
                    }
                }
                for (userPropertyKey in cloned.keys) {
                    // env_langue is skipped while a language preference exists, so the value from
                    // setLanguageProperty is not overwritten.
                    if (userPropertyKey == "env_langue" && LanguagePreferences.getLanguage() != null) {
                        continue
                    }
                    val value = mapToTrack.objects?.get(userPropertyKey)
                    FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty(userPropertyKey, value)
                }
            }
            userId = mapToTrack.objects?.get("user_id")
            val isScreenReaderActive = AccessibilityUtils.isScreenReaderActive().toString()
            FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty("screen_reader", isScreenReaderActive)
            FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty(
                "user_statut", "client authentifie"
            )
            // Copied into each card built by logEvent2 from here on.
            AnalyticsTrackerUtils.parameterLabels["user_statut"] = "client authentifie"
        } catch (e: Exception) {
            // Ignore non-critical analytics exceptions
        }
        screenParams = mapToTrack.objects
    }

    fun setLanguageProperty(language: LanguagePreferences.Language) {
        // Sends the short code upper-cased, e.g. "fr" becomes "FR".
        val languageCode = language.langFormatShort.uppercase(Locale.ROOT)
        FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty("env_langue", languageCode)
    }

    fun setUserProperty2(key: String, value: String?) {
        FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty(key, value)
        // The stream properties are updated only once applyUserData has stored a map; while
        // screenParams is null, the key reaches Firebase alone.
        screenParams = screenParams?.plus(key to value)
    }

    /**
     * Returns null without logging when the name resource resolves to an empty string; otherwise
     * it returns trackScreenView's result.
     */
    @JvmStatic
    fun buildScreenView(nameResId: Int, subspaceResId: Int, spaceResId: Int): Unit? {
        val name = EIApplication.instance.getString(nameResId)
        if (name.isEmpty()) {
            return null
        }
        val subspace = EIApplication.instance.getString(subspaceResId)
        val space = EIApplication.instance.getString(spaceResId)
        return trackScreenView(name, subspace, space)
    }

    @JvmStatic
    fun trackScreenView(name: String, subspace: String, space: String): Unit? {
        // Unit means a screenview was logged and null means nothing was sent.
        if (!name.isNullOrEmpty()) {
            val params = hashMapOf(
                "screen_name" to name,
                "subspace" to subspace,
                "space" to space
            )
            logEvent2("screenview", params)
            return Unit
        }
        return null
    }

    fun trackEventById(categoryId: Int, actionId: Int, labelId: Int, screenId: Int, subspaceId: Int, spaceId: Int) {
        val category = EIApplication.instance.getString(categoryId)
        val action = EIApplication.instance.getString(actionId)
        val label = EIApplication.instance.getString(labelId)
        val screen = EIApplication.instance.getString(screenId)
        val subspace = EIApplication.instance.getString(subspaceId)
        val space = EIApplication.instance.getString(spaceId)

        sendEvent(category, action, label, screen, subspace, space)
    }

    @JvmStatic
    fun trackEventWithDefaults(category: String, action: String, label: String, screen: String?, subspace: String?, space: String?, flags: Int) {
        sendEvent(
            category,
            action,
            label,
            if ((flags and 8) != 0) category else screen!!,
            if ((flags and 16) != 0) category else subspace!!,
            if ((flags and 32) != 0) category else space!!
        )
    }

    @JvmStatic
    fun sendEvent(category: String, action: String, label: String, screen: String, subspace: String, space: String) {
        val params = buildEventParams(category, action, label, screen, subspace, space)
        trackInteraction(params)
    }

    /**
     * Changes the caller's map, adding user_id once applyUserData has stored one.
     */
    fun trackInteraction(params: HashMap<String, String>) {
        if (userId != null) {
            params["user_id"] = userId!!
        }
        logEvent2("interaction", params)
    }

    /**
     * The public five-argument form uses the category as the space.
     */
    fun buildEventParams(category: String, action: String, label: String, screen: String, subspace: String): HashMap<String, String> {
        return buildEventParams(category, action, label, screen, subspace, category)
    }

    private fun buildEventParams(category: String, action: String, label: String, screen: String, subspace: String, space: String): HashMap<String, String> {
        val params = hashMapOf(
            "category" to category,
            "action" to action,
            "label" to label,
            "screen_name" to screen,
            "subspace" to subspace,
            "space" to space
        )
        return params
    }

    /** Log an event to Firebase Analytics (tracking) using mapped parameters. */
    fun logEvent2(propertyName: String, userStat: Map<String, String>) {
        // Copies into a new map only when UTM parameters are cached, so the caller's map is not
        // modified. UTM values overwrite event keys with the same name.
        val effectiveParams = if (utmParams.isNotEmpty()) {
            LinkedHashMap(userStat).apply { putAll(utmParams) }
        } else {
            userStat
        }
        // Firebase failures are ignored so the card and stream steps still run.
        try {
            val bundle = JsonBundleUtils.toBundle(effectiveParams)
            FirebaseAnalytics.getInstance(analyticsHolder.context).logEvent(propertyName, bundle)
        } catch (e: Exception) {
            // ignore analytics exceptions
        }
        // The analytics cache (CacheActivity) lists each interaction and screen view as a card,
        // with the user properties set so far.
        AnalyticsTrackerUtils.AnalyticsCardType.values().firstOrNull { it.type == propertyName }?.let {
            // Copies the params and labels so later changes do not alter a stored card.
            val card = AnalyticsTrackerUtils.AnalyticsCard(it, LinkedHashMap(effectiveParams), HashMap(AnalyticsTrackerUtils.parameterLabels))
            // Locks on the shared list so adds from different threads do not interleave.
            synchronized(AnalyticsTrackerUtils.cards) { AnalyticsTrackerUtils.cards.add(card) }
        }
        // Nothing goes to the stream without analytics consent.
        if (!consent.isAnalyticsEnabled()) {
            return
        }
        val category = userStat["category"]
        val emptyCategory = EIApplication.instance.getString(R.string.analytics_taglabel_empty)
        // Only screen views are forwarded, and not when the category equals the empty-tag label;
        // screen views built by trackScreenView have no category, so null never matches.
        if (category == emptyCategory || "screenview" != propertyName) {
            return
        }
        val streamCache = StreamCache.instance
        val dclicService = DclicService()
        // The stream receives the event params without the UTM additions, the page_viewed marker,
        // and then the user properties, which overwrite keys with the same name.
        streamCache.subscribeWithDefaults(
            dclicService.loadDclicStream(HashMap<String, String?>().apply {
                putAll(userStat)
                if (propertyName == "screenview") {
                    put("page_viewed", "Page Viewed")
                }
                val userProperties = screenParams
                if (userProperties != null) {
                    putAll(userProperties)
                }
            })
        )
    }

    fun createIntent(context: Context): Intent {
        // The deep link is the session base URL followed by the shortcut path resource, passed to
        // OperationsActivity with an empty string as the second argument.
        val deepLink = CurrentSession.baseUrl + EIApplication.instance.getString(R.string.intent_utils_shortcuts_data)
        return OperationsActivity.createIntent(context, "", deepLink)
    }

    /**
     * Bit 8 makes the screen the category resource, bit 16 the subspace and bit 32 the space;
     * otherwise the screen, subspace and space resources are used. E.g. flags 48 with screen
     * resource S gives screen S, and subspace and space both resolve to the category string.
     */
    fun trackResourceEvent(categoryResId: Int, actionResId: Int, labelResId: Int, screenResId: Int, subspaceResId: Int, spaceResId: Int, flags: Int) {
        val effectiveCategory = if ((flags and 8) != 0) categoryResId else screenResId
        val effectiveAction = if ((flags and 16) != 0) categoryResId else subspaceResId
        val effectiveLabel = if ((flags and 32) != 0) categoryResId else spaceResId

        val resolvedCategory = EIApplication.instance.getString(categoryResId)
        val resolvedAction = EIApplication.instance.getString(actionResId)
        val resolvedLabel = EIApplication.instance.getString(labelResId)
        val resolvedScreen = EIApplication.instance.getString(effectiveCategory)
        val resolvedSubspace = EIApplication.instance.getString(effectiveAction)
        val resolvedSpace = EIApplication.instance.getString(effectiveLabel)

        sendEvent(resolvedCategory, resolvedAction, resolvedLabel, resolvedScreen, resolvedSubspace, resolvedSpace)
    }

    /** An event whose screen, subspace and space are its category (AnalyticsTracker2.trackEvent). */
    fun trackEvent(category: String, action: String, label: String) =
        trackEventWithDefaults(category, action, label, null, null, null, 8 or 16 or 32)

    /**
     * Subspace and space both take the category.
     */
    fun trackEventShort(category: String, action: String, label: String, screen: String) {
        sendEvent(category, action, label, screen, category, category)
    }
}
