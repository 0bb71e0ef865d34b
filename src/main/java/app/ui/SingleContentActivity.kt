/*
 * Shows one SpidResponse per activity: the response travels in the launching intent, is read
 * lazily and becomes the single fragment, the title and the entry and exit animations. The
 * companion's launch builds that intent, records the content on NavigationStack and, for replace
 * navigation, finishes the launching activity. On resume the activity closes itself when
 * popIfContains returns false for its content; finish() pops the stack back to its own entry,
 * while finishImmediately() leaves the stack alone.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Activity che permette di "contenere" la visualizzazione di un [SpidResponse]
 * Viene generalmente attivata tramite il metodo <code>start()</code>
 * @see Companion.start
 * @see SpidResponse
 */
open class SingleContentActivity : AppCompatActivity(), Labeled {

    // lazy initialization di response
    val response by lazy { intent?.getSerializableExtra("SPID_RESPONSE_EXTRA") as? SpidResponse }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a response extra, or with one of another type, response is null and neither a
        // fragment nor a title is set.
        currentResponse()?.let { current ->
            // L'unico fragment presente nell'activity viene generato da SpidResponse.asNewFragmentInstance()
            // e aggiunto al Layout
            current.asNewFragmentInstance()?.let {
                AppHelpers.addFragment(this, it)
            }

            // Imposta il titolo dell'activity (titolo della pagina mostrata)
            title = current.content?.title
        }

        // The fade extra takes precedence; only when it is false or missing does the content's own
        // entry animation apply.
        if (intent.getBooleanExtra(USE_FADE_TRANSITION_ANIMATION, false)) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            applyTransition(currentResponse()?.content?.navigationTransitionIn)
        }
    }

    override fun onStart() {
        super.onStart()
        val current = currentResponse()
        // Validation needs the fragment that onCreate placed in fragment_holder, so it is skipped
        // when that fragment or the response is missing.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_holder)
        if (current != null && fragment != null) {
            NotificationHelper.validateAndShowError(current, fragment)
        }
    }

    override fun onResume() {
        super.onResume()
        val content = currentResponse()?.content
        // When popIfContains returns false the activity closes through finish(), which also
        // applies the exit transition and clears the stack entry, and no analytics event is sent.
        if (content != null && !NavigationStack.popIfContains(content)) {
            finish()
            return
        }
        val view = currentResponse()?.content as? SpidView
        view?.analytics?.let {
            BaseApplication.instance.analyticsIdentifierInterface.sendSelectContentEvent(it)
        }
        if (ErrorAnalyzer.isStrict) {
            NotificationHelper.showReportNotification(WeakReference(this))
        }
    }

    override fun onPause() {
        super.onPause()
        if (ErrorAnalyzer.isStrict) {
            NotificationHelper.cancelNotifications()
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish(); the out transition is applied in both
        // finish paths, and the flag only decides whether the navigation entry is cleared.
        exitWithTransition(true)
    }

    /**
     * "Chiude" questa Activity senza rimuovere la sua voce dallo stack di navigazione
     */
    fun finishImmediately() {
        super.finish()
        exitWithTransition(false)
    }

    private fun exitWithTransition(withAnimation: Boolean) {
        applyTransition(currentResponse()?.content?.navigationTransitionOut)
        if (withAnimation) {
            clearNavigationEntry()
        }
    }

    private fun applyTransition(animation: NavigationAnimation?) {
        animation?.let {
            // A null or DEFAULT animation overrides nothing, leaving the platform's default
            // transition.
            if (it != NavigationAnimation.DEFAULT) {
                overridePendingTransition(it.animationIn, it.animationOut)
            }
        }
    }

    protected open fun clearNavigationEntry() {
        currentResponse()?.content?.let { c ->
            synchronized(NavigationStack) {
                val navigationId = c.navigationId
                if (NavigationStack.getNavigationIds().contains(navigationId)) {
                    NavigationStack.popUntil(navigationId)
                    val current = NavigationStack.currentStack.values.flatten() as ArrayList<String?>
                    current.remove(navigationId)
                }
            }
        }
    }

    final override fun getLabel(): String {
        // A page titled "Home" yields "[SingleContentActivity] title: [Home]", then a new line, a
        // tab and the link in brackets; subclasses report their own class name.
        return "[" + javaClass.simpleName + "] title: [" + title + "]\n\turl: [" + currentResponse()?.fromLink + "]"
    }

    /**
     * Returns current [SpidResponse].
     * @return The [SpidResponse].
     */
    open fun currentResponse(): SpidResponse? {
        // Every lifecycle method here reads the response through this method, so an override
        // changes what the whole activity shows.
        return response
    }

    companion object {

        /**
         * Chiave del valore contenuto in [Intent.getExtras] che indica a [SingleContentActivity] se utilizzare l'animazione FadeIn/Out (<code>true</code>) o quella di navigazione del contenuto. Il suo default è <code>false</code>.
         * @see Intent.getBooleanExtra
         */
        const val USE_FADE_TRANSITION_ANIMATION = "SpidSingleContentActivity.USE_FADE_TRANSITION_ANIMATION"

        fun start(response: SpidResponse, fragment: Fragment) {
            launch(response, fragment, false)
        }

        fun launch(response: SpidResponse, fragment: Fragment, useFadeTransitionAnim: Boolean) {
            if (ErrorAnalyzer.isStrict) {
                response.analysis?.let {
                    NotificationHelper.notifyWarnings(it)
                }
            }
            // When the fragment is not attached to an activity nothing is started, though
            // strict-mode warnings have already been sent.
            fragment.activity?.let {
                val intent = createIntent(it, response)
                intent.putExtra(USE_FADE_TRANSITION_ANIMATION, useFadeTransitionAnim)
                val intentsToLaunch = collectIntents(response, it, intent)
                ActivityCompat.startActivities(it, intentsToLaunch.toTypedArray<Intent>())
            }
        }

        private fun createIntent(previousActivity: Activity, response: SpidResponse): Intent {
            // handle the case of YouTube videos...
            val content = response.content
            // Web views whose url starts with one of the two video-site prefixes open in an
            // external viewer through ACTION_VIEW, and that intent carries no response extra.
            if (content is SpidView) {
                if (content.type == SpidView.ViewType.WEB_VIEW) {
                    content.source?.link?.url?.let { url ->
                        if (url.startsWith("https://www.youtube.com/") || url.startsWith("https://www.youtu.be/")) {
                            return Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        }
                    }
                }
            }
            // normal case
            val extras = hashMapOf<String, Serializable>(
                "SPID_RESPONSE_EXTRA" to response
            )
            // The callback picks the activity class from the response and the extras map; the
            // extras are copied into the intent only after it returns, so the intent gets the map
            // as it stands then.
            val c = BaseApplication.instance.analyticsIdentifierInterface.collectActivity.invoke(response, extras, previousActivity)
            val intent = Intent(previousActivity, c)
            for ((key, value) in extras) {
                intent.putExtra(key, value)
            }
            return intent
        }

        private fun collectIntents(response: SpidResponse, previousActivity: Activity, intent: Intent): ArrayList<Intent> {
            val list = ArrayList<Intent>()
            response.content?.let { content ->
                if (content.navigationType == null) {
                    // Content without a navigation type is changed in place to ADD, so later
                    // readers of this object see ADD too.
                    content.navigationType = NavigationType.ADD
                }
                // se sto sostituendo una root all'interno dell'applicazione
                if (previousActivity is SingleContentActivity) {
                    // When the launching activity shows ROOT content and the new one asks for
                    // REPLACE, the new one becomes ROOT, so the launcher is not finished and
                    // analytics are reset instead.
                    if (previousActivity.currentResponse()?.content?.navigationType == NavigationType.ROOT && content.navigationType == NavigationType.REPLACE) {
                        content.navigationType = NavigationType.ROOT
                    }
                }
                NavigationStack.pushInCurrentStack(content)
                when (content.navigationType) {
                    NavigationType.REPLACE -> {
                        if (previousActivity is SingleContentActivity) {
                            // A replaced SingleContentActivity closes without clearing its
                            // navigation entry; other activities get a plain finish.
                            previousActivity.finishImmediately()
                        } else {
                            previousActivity.finish()
                        }
                    }
                    NavigationType.ROOT -> BaseApplication.instance.analyticsIdentifierInterface.resetAnalytics(intent, content)
                    NavigationType.ADD -> {
                    }
                    else -> {
                    }
                }
                list.add(intent)
            }
            return list
        }
    }
}
