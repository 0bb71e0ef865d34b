/*
 * Drives a tab strip of app features from process-wide state. FeatureState holds the full NavEntry
 * list and derives the entry-type features whenever the list is assigned. It exposes the first
 * getDefaultVisibleFeatures() of them as tabs and the rest as available features, and it tracks
 * the previous and current tab index and the activity class for the current tab. FeatureUtils
 * builds each feature's intent in prepareFeatures, promotes a payment entry, saves session data,
 * maps an activity back to its tab index and switches the navigation stack. Feature intents are
 * set only in prepareFeatures, so that step must run before a tab tap can start anything. The view
 * itself only replays the stored indices onto the strip, through syncCurrentItem, which
 * LayoutListener triggers once the view has a width.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.ui.DclicService.AnalyticsConsent
import app.ui.LinkItem.LinkType
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import kotlin.math.min

class FeatureTabView : TabStripView {

    /**
     * Every constructor forces titles to always show, after the superclass has read any
     * attributes.
     */
    constructor(context: Context) : super(context) {
        titleState = TitleState.ALWAYS_SHOW
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        titleState = TitleState.ALWAYS_SHOW
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        titleState = TitleState.ALWAYS_SHOW
    }

    /**
     * When the index changed, the strip is placed on the previous tab, previousIndex is caught up
     * and the strip then moves to the current tab, all without animation. Example: previous 1,
     * current 3 gives setCurrentItem(1), previousIndex 3, setCurrentItem(3), and hasIndexChanged
     * then reports false.
     */
    fun syncCurrentItem() {
        val index = FeatureState.getCurrentIndex()
        if (FeatureState.getPreviousIndex() != index) {
            setCurrentItem(FeatureState.getPreviousIndex(), false)
            FeatureState.setPreviousIndex(FeatureState.getCurrentIndex())
        }
        setCurrentItem(FeatureState.getCurrentIndex(), false)
    }

    /** Syncs the selection once the bar has been measured (a move between tabs needs its width). */
    class LayoutListener(private val tabView: FeatureTabView) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // A zero width means the bar is not measured yet, so the listener stays registered for
            // the next layout pass.
            if (tabView.measuredWidth == 0) return
            // The listener is removed before syncing, so the sync runs once per registration.
            tabView.removeOnLayoutChangeListener(this)
            tabView.syncCurrentItem()
        }
    }

    /**
     * A single shared instance, so every tab strip and listener reads and writes the same indices.
     */
    object FeatureState {
        private var previousIndex: Int = 0
        private var currentIndex: Int = 0
        /**
         * The activity class for the current tab, set by selectIndex.
         */
        private var fragmentClass: Class<out SingleContentActivity> =
            SpidLayoutActivity::class.java

        fun getPreviousIndex() = previousIndex
        fun setPreviousIndex(value: Int) {
            previousIndex = value
        }

        fun getCurrentIndex() = currentIndex
        fun getFragmentClass(): Class<out SingleContentActivity> = fragmentClass
        fun setFragmentClass(value: Class<out SingleContentActivity>) {
            fragmentClass = value
        }

        /** Setting the features also refreshes the entry features */
        var features: MutableList<NavEntry> = mutableListOf()
            set(value) {
                field = value
                // Example: entries [ENTRY A, B, ENTRY C] give [A, C]. The result is a new list
                // holding the same NavEntry objects, so a field set on an entry shows through it,
                // but replacing an element in features does not.
                entryFeatures = value.filter { NavEntryType.ENTRY == it.type }.toMutableList()
            }

        /**
         * The property is renamed on the JVM because its getter would otherwise share a signature
         * with getEntryFeatures().
         */
        @get:JvmName("allEntryFeatures")
        var entryFeatures: MutableList<NavEntry> = mutableListOf()
            private set

        /**
         * This is a subList view, not a copy: 3 entries give all 3, and 8 entries give the first
         * 5.
         */
        fun getEntryFeatures() =
            entryFeatures.subList(0, min(FeatureUtils.getDefaultVisibleFeatures(), entryFeatures.size))

        /** The tabs shown: the name the tab bar code gives [getEntryFeatures]. */
        fun visibleEntryFeatures() = getEntryFeatures()

        /**
         * Entries past the visible ones are kept when they have no known destination or their
         * destination reports the feature available. Example: 8 entries filter indices 5 to 7,
         * while 5 or fewer give an empty list.
         */
        fun getAvailableFeatures(): List<NavEntry> =
            if (entryFeatures.size > FeatureUtils.getDefaultVisibleFeatures()) {
                entryFeatures.subList(FeatureUtils.getDefaultVisibleFeatures(), entryFeatures.size)
                    .filter {
                        val destination = Destination.findDestination(it.link)
                        destination == null || Destination.findDestination(it.link)?.isFeatureAvailable == true
                    }
            } else {
                mutableListOf()
            }

        /**
         * A visible tab with a NATIVE link uses SpidLayoutActivity. Otherwise the index must fall
         * within tabClasses and picks that class. An index valid for neither leaves currentIndex
         * and fragmentClass unchanged.
         */
        fun selectIndex(index: Int) {
            if (getEntryFeatures().isNotEmpty() && index in 0 until getEntryFeatures().size && getEntryFeatures()[index].link?.type == LinkType.NATIVE) {
                currentIndex = index
                fragmentClass = SpidLayoutActivity::class.java
            } else {
                val tabNativeActivities = SpidLoadingActivity.tabClasses
                if (tabNativeActivities.isNotEmpty() && index in tabNativeActivities.indices) {
                    currentIndex = index
                    fragmentClass = tabNativeActivities[currentIndex] as Class<out SingleContentActivity>
                }
            }
        }
    }

    /**
     * The name the menu mapper gives [FeatureState]: the same list. Assigning [availableFeatures]
     * sets the whole list again, which refreshes the entry features after in-place edits.
     */
    object FeatureRegistry {
        val features: MutableList<NavEntry> get() = FeatureState.features
        var availableFeatures: MutableList<NavEntry>
            get() = FeatureState.features
            set(value) {
                FeatureState.features = value
            }
    }

    companion object FeatureUtils {
        /** The companion itself, for Java callers and for the mapper's getUtilities(). */
        @JvmField
        val utils: FeatureUtils = this

        fun getUtilities() = utils

        /**
         * The JVM name keeps this getter apart from getMaxVisibleFeatures(), which returns the
         * same constant.
         */
        @get:JvmName("maxVisibleFeaturesValue")
        val maxVisibleFeatures get() = MAX_VISIBLE_FEATURES

        private const val KEY_SAVED_SESSION_FEATURE = "LAST_SESSION_FEATURE_IDS"
        /**
         * Both limits are 5: at most five entry features become tabs, and in prepareFeatures the
         * first five positions get tab classes and reorder-to-front.
         */
        private const val DEFAULT_VISIBLE_FEATURES = 5
        private const val MAX_VISIBLE_FEATURES = 5

        @JvmStatic
        fun hasIndexChanged() = FeatureState.getPreviousIndex() != FeatureState.getCurrentIndex()

        fun getDefaultVisibleFeatures() = DEFAULT_VISIBLE_FEATURES
        fun getMaxVisibleFeatures() = MAX_VISIBLE_FEATURES

        /**
         * Null when the intent or its component is null.
         */
        fun getIntentClassName(intent: Intent?) = intent?.component?.className

        fun setStackName(name: String?) = setAppStack(name)

        fun getFirstFeature(): NavEntry? = FeatureState.features.firstOrNull()
        fun findFeature(featureName: String) =
            FeatureState.features.find { it.featureId == featureName }

        fun containsFeature(featureName: String) =
            FeatureState.features.any { it.featureId == featureName }

        fun isPaylibEnabled() = containsFeature("PAYLIB") && NfcSupportChecker.isNfcSupported()
        fun checkVadEnabled(): Boolean {
            containsFeature("PAYLIB_VAD")
            return false
        }

        /**
         * A null memoryKey gives false. Otherwise the id list stored under this key with that
         * suffix is read from the memory cache, a missing list counts as empty, and pos must equal
         * one of its ids.
         */
        fun isFeatureSavedInSession(pos: String?, memoryKey: String?) = memoryKey?.let {
            val savedFeatureIds =
                PreferenceStore.memoryCache.getWithSuffix(
                    KEY_SAVED_SESSION_FEATURE,
                    it,
                    TypeToken.get(ArrayList::class.java)
                ) ?: arrayListOf<String>()


            savedFeatureIds.any { featureId -> featureId as String == pos }
        } ?: false

        fun saveFeatureSession() {
            /** Save the session's feature ids */
            val features = FeatureState.features.map { it -> it.featureId }
            // The full list of feature ids is stored for the current user, and analytics is turned
            // on only when DCLIC_ANALYTICS is among them.
            LanguagePreferences.putForCurrentUser(KEY_SAVED_SESSION_FEATURE, features)
            AnalyticsConsent.setAnalyticsFeature(features.contains("DCLIC_ANALYTICS"))

            /** Save consent duration in preference */
            val duration =
                FeatureState.features.find { it.featureId == "CONSENT_DURATION" }?.link?.parameters?.get(
                    "consentDuration")
            // Only a String parameter is stored, and toInt() throws NumberFormatException for text
            // that is not a whole number.
            if (duration is String) {
                ConsentPreferences().setConsentDuration(duration.toInt())
            }
        }

        /** Index of the visible entry feature whose intent opens the given activity, or -1 */
        fun indexOfActivityFeature(activity: Activity?) =
            FeatureState.getEntryFeatures().indexOfFirst {
                // The class name is matched first. For WebViewFragment screens where both intents
                // carry a fragment bundle, the URL and both redirect extras must also be equal, so
                // two web tabs on the same activity class stay apart. Otherwise the class match
                // alone decides.
                it.intent?.component?.className == activity?.localClassName && run {
                    val intentNative = it.intent?.extras?.get("SingleFragmentActivity.FRAGMENT_BUNDLE") as? Bundle
                    val pendingActivity = activity?.intent?.extras?.get("SingleFragmentActivity.FRAGMENT_BUNDLE") as? Bundle
                    // Any other activity type falls back to Any, which the WebViewFragment check
                    // never accepts.
                    val activityClass =
                        (if (activity is SingleFragmentActivity) activity.fragmentClass else null) ?: Any::class.java

                    if (WebViewFragment::class.java.isAssignableFrom(activityClass) && intentNative != null && pendingActivity != null) {
                        arrayOf(
                            "EXTRA_URL",
                            "EXTRA_REDIRECT_LINK_ID",
                            "EXTRA_REDIRECT_URL"
                        ).all { intentNative.get(it) == pendingActivity.get(it) }
                    } else {
                        true
                    }
                }
            }

        fun setAppStack(stackName: String?) {
            // Only a class name found in tabClasses gets its own stack; anything else, including
            // null, goes to DEFAULT_APP_STACK.
            if (SpidLoadingActivity.tabClasses.any { it.name == stackName }) {
                NavigationStack.switchStack(strippedClassName = stackName
                    ?: "DEFAULT_APP_STACK")
            } else {
                NavigationStack.switchStack(strippedClassName = "DEFAULT_APP_STACK")
            }
        }

        fun prepareFeatures() {
            // When PAYLIB is on, VAD is enabled and the flag is true; otherwise the flag takes
            // checkVadEnabled's result.
            val isPaylibEnabled = if (isPaylibEnabled()) {
                AppHelpers.enableVad()
                true
            } else {
                checkVadEnabled()
            }

            /** Prioritize the payment screen */
            if (isPaylibEnabled) {
                // PAYLIB_VAD is preferred over PAYLIB.
                val paylibFeature = findFeature("PAYLIB_VAD") ?: findFeature("PAYLIB")

                if (paylibFeature != null) {
                    val index = FeatureState.features.indexOfFirst {
                        it.link?.url?.startsWith(Destination.LYFPAY.scheme) == true
                    }
                    // The first entry whose link URL starts with the LYFPAY scheme is replaced in
                    // place by an ENTRY-typed copy of the payment feature. With no such entry
                    // nothing changes, and this in-place set does not re-derive entryFeatures.
                    if (index != -1) {
                        FeatureState.features[index] =
                            paylibFeature.copy(type = NavEntryType.ENTRY)
                    }
                }
            }

            /** prepare INTENT */
            FeatureState.features.forEachIndexed { position, feature ->
                val link = feature.link
                if (link != null) {
                    var intent = Destination.buildIntent(
                        context = EIApplication.instance!!,
                        link = link,
                        title = feature.title
                    )

                    // When Destination cannot build an intent, positions 0 to 4 use the tab class
                    // at the same position, with the link and title as extras. Position 5 onward
                    // uses a SpidLoadingActivity3 intent. Example: position 2 uses tabClasses[2].
                    if (intent == null) {
                        val currentIndex = position
                        val title = feature.title
                        if (currentIndex < MAX_VISIBLE_FEATURES) {
                            intent = Intent(
                                EIApplication.instance!!,
                                SpidLoadingActivity.tabClasses[currentIndex]
                            ).putExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.SPID_LINK_EXTRA", link as Serializable)
                                .putExtra("TabSpidLoadingActivity.ACTIVITY_TITLE", title)
                        } else {
                            intent = SpidLoadingActivity3.SpidLoadingLauncher.newIntent(
                                context = EIApplication.instance!!,
                                link = link,
                                title = title
                            )
                        }
                    }

                    // Entries without a link keep whatever intent they already had.
                    feature.intent = intent
                }

                /** Reuse the tab activities already in the stack, except for in-app browser links */
                if (position < MAX_VISIBLE_FEATURES && Destination.schemeOf(feature.link) != Destination.BROWSER_IN_APP.scheme) {
                    // Example: position 3 with a non-browser link gets the flag, position 6 never
                    // does, and a null intent is skipped.
                    feature.intent?.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }
            }
        }
    }
}
