/*
 * Builds the settings screen's sections from server responses and reduces the streams behind their
 * items to one combined result. Each mapper class is an RxJava function: a success payload is cast
 * to one response type, turned into SettingSection lists, and passed to combinePreferenceEntries,
 * while any other payload is re-emitted unchanged. combinePreferenceEntries subscribes each
 * validated item's stream on the io scheduler and reports failure, loading, or success, storing
 * every response on its item before reporting success. The action classes are no-argument
 * callables that either send an analytics event through showErrorDialog or switch the app
 * language.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins

/**
 * Holds no state of its own; an instance only gives PreferenceResponseMapper something to receive,
 * which forwards to the companion's combinePreferenceEntries.
 */
class SettingsHelper {

    /** The sections with each validated item's state loaded (see the companion's form). */
    fun combinePreferenceEntries(entries: List<SettingSection>): Observable<StreamResult> = Companion.combinePreferenceEntries(entries)

    companion object {
        // PrefKeys reads these two; each lazy returns its DEFAULT_FALSE constant on the first read
        // of value and that same string afterwards.
        val analyticsEnabledPrefKey = lazy { IS_ANALYTICS_ENABLED_DEFAULT_FALSE_PREF_KEY }
        val dclicEnabledPrefKey = lazy { IS_DCLIC_ENABLED_DEFAULT_FALSE_PREF_KEY }

        private const val IS_ANALYTICS_ENABLED_DEFAULT_TRUE_PREF_KEY = "IS_ANALYTICS_ACTIVATED_PREF_KEY"
        private const val IS_ANALYTICS_ENABLED_DEFAULT_FALSE_PREF_KEY = "IS_ANALYTICS_ACTIVATED_DEFAULT_FALSE_PREF_KEY"
        private const val IS_DCLIC_ENABLED_DEFAULT_TRUE_PREF_KEY = "IS_DCLIC_ACTIVATED_PREF_KEY"
        private const val IS_DCLIC_ENABLED_DEFAULT_FALSE_PREF_KEY = "IS_DCLIC_ACTIVATED_DEFAULT_FALSE_PREF_KEY"


        // Loads the state of every validated item and stores it on the item before emitting the sections
        fun combinePreferenceEntries(entries: List<SettingSection>): Observable<StreamResult> {
            // Flattens every section so validated items are found wherever they sit, e.g. sections
            // holding 2 and 3 items give one list of 5.
            val settings = entries.flatMap(SettingSection::items)
            val preferences = settings.filterIsInstance(ValidatedSettingItem::class.java)
            // With no validated items there is nothing to wait for, so the untouched sections are
            // emitted once as a success.
            if (preferences.isEmpty())
                return Observable.just(ReactiveStreamSuccess(entries))
            // Streams are built in the same order as preferences, so the response at index i in
            // combineLatest belongs to preferences[i]; the value assignment below depends on this
            // alignment.
            val streams = preferences.map {
                val stream = it.payload.stream
                val scheduler = Schedulers.io()
                // Throws NullPointerException before any stream is built when Schedulers.io() returns null.
                if (scheduler == null) {
                    throw NullPointerException("scheduler is null")
                }
                // Subscribes on the scheduler, then applies the assembly hook if one is set
                var subscribed: Observable<*> = ObservableSubscribeOn(stream, scheduler)
                subscribed = RxJavaPlugins.onAssembly(subscribed)
                subscribed
            }
            // combineLatest emits nothing until every stream has emitted at least once, then
            // re-runs this block on each later emission, so item values can be rewritten many
            // times.
            return Observable.combineLatest(streams) { responses ->
                val hasError = responses.any { it is FailedResult }
                if(!hasError) {
                    val hasRunning = responses.any { it is LoadingResult }
                    if(hasRunning) {
                        val stream = LoadingResult()
                        return@combineLatest stream
                    }
                    else {
                        // Reached only when no response is failed or loading, and each response is
                        // then cast to ReactiveStreamSuccess before its payload is stored on the
                        // matching item.
                        responses.map { (it as ReactiveStreamSuccess).response }
                            .withIndex()
                            .forEach { (index, value) ->
                                preferences[index].apply {
                                    this.value = value
                                }
                            }
                        // Emits the same entries list the caller passed in, whose validated items
                        // now carry the values just stored.
                        return@combineLatest ReactiveStreamSuccess(entries)
                    }
                }
                else {
                    val failedStreams = responses.filterIsInstance<FailedResult>()
                    // When several streams fail, only the first failure in preference order is
                    // passed downstream.
                    return@combineLatest failedStreams.first()
                }
            }
        }

        // Displays nothing itself: it resolves the settings screen title, the error event label,
        // the given message and area, and the button and module names to strings, then sends them
        // as one analytics event.
        private fun showErrorDialog(message: Int, area: Int) {
            val app = MainApplication.instance
            AnalyticsTracker.sendEvent(
                app.getString(R.string.screen_settings_title),
                app.getString(R.string.analytics_event_error),
                app.getString(message),
                app.getString(area),
                app.getString(R.string.analytics_button_name),
                app.getString(R.string.analytics_module_name)
            )
        }

        // Acts only when setLanguage reports a change and createTimeoutIntent returns an intent;
        // the session is disconnected before that intent is started.
        private fun switchLanguage(context: Context, language: LanguagePreferences.Language) {
            if(LanguagePreferences.setLanguage(context, language)) {
                SessionManager.createTimeoutIntent(false)?.let { intent ->
                    Log.TR("SettingRepository switchLanguage")
                    SessionManager.disconnect()
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Each getter reads the companion's lazy, so callers get the same key strings without touching
     * the private constants.
     */
    object PrefKeys {
        val analyticsEnabled
            get() = SettingsHelper.analyticsEnabledPrefKey.value

        val dclicEnabled
            get() = SettingsHelper.dclicEnabledPrefKey.value
    }

    /**
     * Turns a push preferences response into settings sections whose toggles are all validated
     * items.
     */
    class PreferenceResponseMapper(private val helper: SettingsHelper = SettingsHelper()): Function<StreamResult, Observable<StreamResult>> {
        override fun apply(payload: StreamResult): Observable<StreamResult> {
            return when(payload) {
                is ReactiveStreamSuccess -> {
                    // Each server item becomes a ValidatedSettingItem with its own
                    // preferencesStream. Its toggle builds a CachedStream under the
                    // PUSH_REGISTRATION_ID key that merges the push token with the preferences
                    // stream, then flat-maps through PreferenceUpdateMapper with unbounded
                    // concurrency. It validates as on only when some section of the given response
                    // has an item with the same functionCode that is enabled.
                    val preferences: List<SettingSection>? = (payload.response as PushPreferencesResponse).preferences?.map { section ->
                        SettingSection(section.title, section.preferenceItems.map { item ->
                            ValidatedSettingItem(
                                title = item.title.orEmpty(),
                                subtitle = item.description,
                                payload = PushStreams().preferencesStream(),
                                onToggle = { enabled: Boolean ->
                                    val pushStreams = PushStreams()
                                    CachedStream(StreamKey("PUSH_REGISTRATION_ID"),
                                        Observable.combineLatest(
                                            PushTokenProvider().loadPushToken(),
                                            pushStreams.preferencesStream().stream,
                                            PushPreferencesMerger
                                        ).flatMap(PreferenceUpdateMapper(pushStreams, item, enabled), false, Int.MAX_VALUE, Observable.bufferSize()))
                                },
                                validate = { preferenceState ->
                                    val matchingItem = (preferenceState as PushPreferencesResponse).preferences
                                        ?.flatMap { preferenceSection -> preferenceSection.preferenceItems }
                                        ?.firstOrNull { it.functionCode == item.functionCode }
                                    matchingItem != null && matchingItem.isEnabled
                                }
                            )
                        })
                    }

                    // A response whose preferences list is null yields a FailedResult instead of
                    // sections.
                    preferences?.let {
                        helper.combinePreferenceEntries(it)
                    } ?: Observable.just(FailedResult())
                }
                else -> Observable.just(payload)
            }
        }
    }

    /**
     * Sends the settings error analytics event for the top banner area.
     */
    class ShowSettingsErrorAction() : () -> Unit {
        override fun invoke() {
            showErrorDialog(R.string.screen_settings_error_content, R.string.analytics_event_parameter_top_banner)
        }
    }

    /**
     * Same as ShowSettingsErrorAction, but with the green info message as the event's message.
     */
    class ShowSettingsInfoAction() : () -> Unit {
        override fun invoke() {
            showErrorDialog(R.string.screen_settings_green_info, R.string.analytics_event_parameter_top_banner)
        }
    }


    /**
     * invoke uses only ctx and preferredLanguage, handing them to switchLanguage.
     */
    class LanguageSwitchAction(val preferredLanguage: LanguagePreferences.Language, val ctx: Context, val entries: ArrayList<SettingSection>) : () -> Unit {
        override fun invoke() {
            switchLanguage(ctx, preferredLanguage)
        }
    }


    /**
     * Turns a security enrolment response into one section of four intent items. The intents are
     * created while mapping, not when an item is tapped. Each item's analytics lambda sends its
     * own message with the secure confirmation area.
     */
    class SecurityEnrolmentResponseMapper(val ctx: Context) : Function<StreamResult, Observable<StreamResult>> {
        override fun apply(payload: StreamResult): Observable<StreamResult> {
            return when(payload) {
                is ReactiveStreamSuccess -> {
                    // objects must be non-null: the device list argument reads it with a non-null
                    // assertion, so a null throws while mapping.
                    val enrolment = (payload.response as SecurityExistsEnrolmentResponse).objects
                    SettingsHelper.combinePreferenceEntries(arrayListOf(
                        SettingSection(items = arrayListOf(
                            IntentSettingItem(
                                title = "Opération à confirmer",
                                intent = SecurityActivity2.createIntent(ctx, CryptoHelper.getUniqueId()),
                                analytics = {
                                    SettingsHelper.showErrorDialog(R.string.screen_settings_error_set_secure_confirmation, R.string.analytics_event_parameter_secure_confirmation)
                                }
                            ),
                            IntentSettingItem(
                                title = "Appareils enrôlés",
                                intent = ContainerActivity.createIntent(ctx, EnrolmentSelectionScreen::class.java,
                                    arguments = DeviceListFragment.newArguments(enrolment!!.otherEnrolmentsForUser, true, null)),
                                analytics = {
                                    SettingsHelper.showErrorDialog(R.string.screen_settings_error_manage_devices, R.string.analytics_event_parameter_secure_confirmation)
                                }
                            ),
                            IntentSettingItem(
                                title = "Changer le code de sécurité",
                                intent = PinCodeModificationActivity.createIntent(ctx, null, PinCodeAction.CHANGE_PIN_CODE),
                                analytics = {
                                    SettingsHelper.showErrorDialog(R.string.screen_settings_error_modify_pin_code, R.string.analytics_event_parameter_secure_confirmation)
                                }
                            ),
                            IntentSettingItem(
                                title = "Code de sécurité oublié ?",
                                intent = PinCodeModificationActivity.createIntent(ctx, CryptoHelper.getUniqueId(), PinCodeAction.UPDATE_FORGOTTEN_PIN_CODE),
                                analytics = {
                                    SettingsHelper.showErrorDialog(R.string.screen_settings_error_forgotten_pin_code, R.string.analytics_event_parameter_secure_confirmation)
                                }
                            )
                        ))
                    ))
                }
                else -> Observable.just(payload)
            }

        }
    }

    /**
     * Appends a mobile confirmation item to the caller's list and emits that list as one section.
     */
    class SecurityCheckResponseMapper(val entries: ArrayList<SettingItem>, val ctx: Context) : Function<StreamResult, Observable<StreamResult>> {
        override fun apply(payload: StreamResult): Observable<StreamResult> {
            return when(payload) {
                is ReactiveStreamSuccess -> {
                    (payload.response as SecurityCheckEnrolmentResponse).let {
                        // The caller's list is mutated, so applying this mapper to two success
                        // payloads leaves two such items; the target activity is
                        // CheckMobileDownloadActivity when redirectToTutorial is true, otherwise
                        // CheckMobileActivity.
                        entries.add(IntentSettingItem(
                            title = "Confirmation Mobile",
                            intent = Intent(ctx, if(it.redirectToTutorial) CheckMobileDownloadActivity::class.java else CheckMobileActivity::class.java),
                            analytics = {
                                SettingsHelper.showErrorDialog(R.string.screen_settings_error_activate_mobile_confirmation, R.string.analytics_event_parameter_mobile_confirmation)
                            }
                        ))
                        SettingsHelper.combinePreferenceEntries(arrayListOf(SettingSection(items = entries)))
                    }
                }
                else -> Observable.just(payload)
            }
        }
    }

}
