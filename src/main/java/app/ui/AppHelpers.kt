package app.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.Closeable
import java.io.Serializable
import java.net.URLEncoder
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Queue
import java.util.WeakHashMap

/**
 * What a permission screen shows for one permission: icon, title, explanation and the warning
 * about refusing. The companion holds the app-wide helpers.
 */
class AppHelpers(
    @DrawableRes val drawableRes: Int,
    val title: String,
    val description: String,
    val warning: String
) : Serializable {

    /**
     * One action registered on an AnimationHost (a cancellation source): run when the host
     * cancels, dropped when closed.
     */
    class RxPlugins(private val host: Any, private var action: Runnable?) : Closeable {

        private var closed = false

        /** Runs the action once, unless closed. */
        fun runAction() {
            val toRun = synchronized(this) {
                if (closed) null else action.also { action = null }
            }
            toRun?.run()
        }

        override fun close() {
            synchronized(this) {
                closed = true
                action = null
            }
        }
    }

    /** Reads dates of the chat service; subclasses give the format. */
    abstract class DateDeserializer : com.google.gson.JsonDeserializer<Any> {
        override fun deserialize(element: com.google.gson.JsonElement?, type: java.lang.reflect.Type,
                                 context: com.google.gson.JsonDeserializationContext): Any = parse(element)

        abstract fun parse(element: com.google.gson.JsonElement?): SmartDate
    }

    companion object {

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Called when Paylib is usable (NFC); nothing in the tree reads a VAD state, so it does nothing (default path). */
        @JvmStatic
        fun enableVad() {}

        /** InfoActivity's call once its parent's setup has run; nothing in the tree says what it prepares, so it does nothing. */
        @JvmStatic
        fun initialize() {}

        /** Called before the store opens with the Paylib referrer; nothing reads what it would prepare, so it does nothing (default path). */
        @JvmStatic
        fun prepareReferrer() {}

        /** Shows [activity]'s disconnect control (R.id.disconnect, whose click DisconnectBinder binds). */
        @JvmStatic
        fun showDisconnectButton(activity: Activity) {
            activity.findViewById<View?>(com.cic_prod.bad.R.id.disconnect)?.visibility = View.VISIBLE
            (activity as? BaseActivity)?.optionsMenu?.findItem(com.cic_prod.bad.R.id.disconnect)?.isVisible = true
        }
        private val lockedActivities = WeakHashMap<Activity, Boolean>()

        /**
         * Work items started and not yet finished by the path and composition loaders; each one
         * lowers it when done.
         */
        @JvmField
        var pendingTaskCount: Int = 0

        /** Id (hash code) of the last resumed activity or fragment, recorded by the resume loggers. */
        @JvmField
        var lastResumedId: String? = null

        @JvmStatic
        fun recordActivityId(id: String) {
            lastResumedId = id
        }

        // --- The application context, for code without one of its own.

        @JvmStatic fun getContext(): Context = EIApplication.instance
        @JvmStatic fun appContext(): Context = EIApplication.instance
        @JvmStatic fun getAppContext(): Context = EIApplication.instance
        @JvmStatic fun applicationContext(): Context = EIApplication.instance
        @JvmStatic fun currentContext(): Context = EIApplication.instance
        @JvmStatic fun getApplication(): Application = EIApplication.instance

        /** The form's input that a condition reads: the field named by its left operand, or null. */
        @JvmStatic
        fun findInput(host: ConfigurableFormFragment, condition: ConditionParser): SectionInputItem? =
            host.fieldItems.firstOrNull { it.fieldSpec.name == condition.leftOperand }

        // --- In-memory log of a category (kept for crash reports): each line timestamped, the
        // oldest dropped when the queue is full.

        @JvmStatic
        fun appendMessage(queue: Queue<String>?, message: String?) {
            if (queue == null) return
            val line = SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE).format(Date()) + " " + message
            synchronized(queue) {
                while (!queue.offer(line)) {
                    if (queue.poll() == null) return
                }
            }
        }

        @JvmStatic fun append(queue: Queue<String>?, message: Any?) = appendMessage(queue, message.toString())
        @JvmStatic fun log(queue: Queue<String>?, message: Any?) = appendMessage(queue, message.toString())

        /** Class name and identity, with the title when there is one. */
        @JvmStatic
        fun describeActivity(activity: Activity): String =
            activity.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(activity)) +
                (activity.title?.let { " - $it" } ?: "")

        @JvmStatic
        fun describeFragment(fragment: Fragment): String =
            fragment.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(fragment)) +
                (fragment.tag?.let { " [$it]" } ?: "")

        // --- Threads, streams, values.

        /** Runs at once on the main thread, else posts there. */
        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
        }

        /** Closes; a failure while closing is added to the error already thrown, if any. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, error: Throwable?) {
            if (closeable == null) return
            if (error == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    error.addSuppressed(closeError)
                }
            }
        }

        @JvmStatic
        fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

        /** A JSONObject or JSONArray when the text is one, else the text itself. */
        @JvmStatic
        fun tryParseJson(text: String?): Any? {
            if (text == null) return null
            val trimmed = text.trim()
            if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) return text
            return try {
                val value = JSONTokener(trimmed).nextValue()
                if (value is JSONObject || value is JSONArray) value else text
            } catch (e: JSONException) {
                text
            }
        }

        @JvmStatic
        fun parseIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()

        /** Accents removed and anything outside printable ASCII replaced by '_' (file names). */
        @JvmStatic
        fun normalizeAscii(text: String?): String? {
            if (text == null) return null
            val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
            return decomposed.replace(Regex("[^\\x20-\\x7E]"), "_")
        }

        /** An account code (IBAN, RIB) without spaces or separators, upper case. */
        @JvmStatic
        fun normalizeCode(code: String): String = code.replace(Regex("[^A-Za-z0-9]"), "").uppercase(Locale.ROOT)

        @JvmStatic
        fun normalize(code: String?): String? = code?.let { normalizeCode(it) }

        /** URL-encoded key=value pairs joined by '&'; null for no parameters. */
        @JvmStatic
        fun buildQueryString(params: Map<String?, String?>?): String? {
            if (params.isNullOrEmpty()) return null
            return params.entries.filter { it.key != null }.joinToString("&") { (key, value) ->
                URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
            }
        }

        /** The intent's extras and the query parameters of its data URI, by name. */
        @JvmStatic
        fun parseIntentExtras(intent: Intent?): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            intent?.extras?.let { extras -> for (key in extras.keySet()) map[key] = extras.get(key) }
            intent?.data?.let { uri ->
                if (uri.isHierarchical) for (name in uri.queryParameterNames) map[name] = uri.getQueryParameter(name)
            }
            return map
        }

        /** Writes the pending cookies to storage, so what the web views set can be read back. */
        @JvmStatic
        fun sync() {
            android.webkit.CookieManager.getInstance().flush()
        }

        /** A value shown masked by the server, e.g. a phone number with hidden digits. */
        @JvmStatic
        fun isMasked(value: CharSequence): Boolean = value.any { it == '*' || it == '\u2022' || it == 'X' || it == 'x' }

        /** True when the date falls in the current calendar year. */
        @JvmStatic
        fun isSameYear(date: SmartDate?): Boolean {
            val value = date?.date ?: return false
            val then = Calendar.getInstance().apply { time = value }
            return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        }

        /** Day header of a dated list: today / yesterday, else the day, the year only when not current. */
        @JvmStatic
        fun formatSubheader(date: SmartDate): String =
            date.format(SmartDate.LITERAL_WITH_TODAY_YESTERDAY_FULL_DATE_FORMATTER, "Aujourd'hui", "Hier")

        /** The date as the web services write it. */
        @JvmStatic
        fun formatDate(date: SmartDate): String = date.format(SmartDate.SHORT_DASHED_WS_DATE_FORMATTER)

        @JvmStatic
        fun readIntProperty(name: String, defaultValue: Int): Int =
            try {
                System.getProperty(name)?.trim()?.toIntOrNull() ?: defaultValue
            } catch (e: SecurityException) {
                defaultValue
            }

        // --- Views.

        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int): Drawable {
            val wrapped = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTint(wrapped, color)
            return wrapped
        }

        /** Clears the weight of a view laid out in a LinearLayout, so it takes its own size. */
        @JvmStatic
        fun resetLayoutWeight(view: View?) {
            val params = view?.layoutParams as? LinearLayout.LayoutParams ?: return
            params.weight = 0f
            view.layoutParams = params
        }

        @JvmStatic
        fun forEachMenuItem(menu: Menu, action: (MenuItem) -> Unit) {
            for (i in 0 until menu.size()) action(menu.getItem(i))
        }

        /** The activity's content root. */
        @JvmStatic
        fun findViewGroupRoot(activity: Activity): ViewGroup? = activity.findViewById(android.R.id.content)

        @JvmStatic
        fun setBackgroundColor(activity: AppCompatActivity, color: Int) {
            activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        }

        /** What a screen reader says for the view, and the hint it adds. */
        @JvmStatic
        fun setAccessibilityText(view: View, text: CharSequence?, hint: CharSequence?) {
            view.contentDescription = text
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (hint != null) info.hintText = hint
                }
            })
        }

        /** Names the click action of the view for screen readers ("double-tap to ..."). */
        @JvmStatic
        fun showActionButton(view: View, description: CharSequence?, actionLabel: CharSequence?) {
            if (description != null) view.contentDescription = description
            ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, actionLabel, null)
        }

        /** Custom views of a page item (marked Tagged) bind themselves: generic binding skips them. */
        @JvmStatic
        fun isFocusExempt(view: View): Boolean = view is Tagged

        /** A bitmap from Base64 text; null when the text is not an image. */
        @JvmStatic
        fun decodeBitmap(base64: String): Bitmap? =
            try {
                val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: IllegalArgumentException) {
                null
            }

        // --- Activities, fragments, dialogs.

        @JvmStatic
        fun isActivityAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

        /**
         * A mandatory flow: its screens may not be left by the up button, and the app restarts
         * from them (the session is dropped) when the session has expired.
         */
        @JvmStatic
        fun lockNavigation(activity: Activity) {
            synchronized(lockedActivities) { lockedActivities[activity] = true }
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        /** Whether the app may start from the activity: the launcher's screen, or one of a mandatory flow (see lockNavigation). */
        @JvmStatic
        fun isLaunchActivity(activity: Activity): Boolean = activity.intent?.hasCategory(android.content.Intent.CATEGORY_LAUNCHER) == true ||
            synchronized(lockedActivities) { lockedActivities[activity] == true }

        @JvmStatic
        fun startActivitySafely(activity: Activity, intent: Intent?) {
            if (intent == null) return
            try {
                activity.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                android.util.Log.w("AppHelpers", "No activity for $intent", e)
            }
        }

        /** The activity's own fragment holder (R.id.fragment_holder, as BaseActivity's; not one inside a shown fragment), else the content view. */
        fun holderId(activity: FragmentActivity): Int {
            val views = activity.supportFragmentManager.fragments.mapNotNull { it.view }
            val holder = generateSequence(activity.findViewById<View>(com.cic_prod.bad.R.id.fragment_holder)) { it.parent as? View }
            return if (holder.any() && holder.none { it in views }) com.cic_prod.bad.R.id.fragment_holder else android.R.id.content
        }

        /** Adds the fragment to the activity's container (its fragment holder when 0). */
        @JvmStatic
        @JvmOverloads
        fun addFragment(activity: FragmentActivity, fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false,
                        backStackName: String? = null, containerId: Int = 0) {
            val transaction = activity.supportFragmentManager.beginTransaction()
                .add(if (containerId != 0) containerId else holderId(activity), fragment, tag)
            if (addToBackStack) transaction.addToBackStack(backStackName)
            if (activity.supportFragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        }

        @JvmStatic
        fun addFragmentToActivity(activity: FragmentActivity, fragment: Fragment, fragmentTag: String?, addToBackStack: Boolean) =
            addFragment(activity, fragment, fragmentTag, addToBackStack)

        /** The activity's single fragment, added without back stack entry. */
        @JvmStatic
        fun attachFragment(activity: FragmentActivity, fragment: Fragment) = addFragment(activity, fragment)

        /** Replaces what the container shows (the fragment holder when 0). */
        @JvmStatic
        fun showFragmentInActivity(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
            val transaction = activity.supportFragmentManager.beginTransaction()
                .replace(if (containerId != 0) containerId else holderId(activity), fragment)
            if (activity.supportFragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        }

        /** The next screen of a flow, replacing the current one; Back returns to it when kept. */
        @JvmStatic
        @JvmOverloads
        fun showFragment(activity: FragmentActivity?, fragment: Fragment, addToBackStack: Boolean = true) {
            activity ?: return
            val manager = activity.supportFragmentManager
            // The first screen of the activity is never put on the back stack, so Back leaves.
            val holder = holderId(activity)
            val showing = manager.findFragmentById(holder) != null
            val transaction = manager.beginTransaction().replace(holder, fragment)
            if (addToBackStack && showing) transaction.addToBackStack(null)
            if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        }

        /** Drops the shared streams, so every screen reloads its data when the user comes back. */
        @JvmStatic
        fun resetState() {
            StreamCache.evictAll()
        }

        /** Ends the onboarding step the fragment shows: its activity returns RESULT_OK and closes. */
        @JvmStatic
        fun continueFlow(fragment: Fragment) {
            fragment.activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        /** The onboarding is done: its activity will return RESULT_OK (the caller closes it). */
        @JvmStatic
        fun completeOnboarding(fragment: Fragment) {
            fragment.activity?.setResult(Activity.RESULT_OK)
        }

        /** The next onboarding screen, animated; [showFooter] goes to its arguments as EXTRA_SHOW_FOOTER. */
        @JvmStatic
        fun showFragment(activity: AppCompatActivity, fragment: Fragment, showFooter: Boolean, transition: AnimationHelper) {
            (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putBoolean("EXTRA_SHOW_FOOTER", showFooter)
            activity.replaceScreen(fragment, true, transition)
        }

        /** Replaces the fragment in the container, named in the back stack by tag when kept. */
        @JvmStatic
        fun replaceFragment(activity: FragmentActivity, addToBackStack: Boolean, tag: String?, currentFragment: Fragment?,
                            containerId: Int, newFragment: Fragment) {
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            currentFragment?.let { transaction.remove(it) }
            transaction.replace(containerId, newFragment, tag)
            if (addToBackStack) transaction.addToBackStack(tag)
            if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        }

        /** Shows the dialog unless the activity is gone or its state already saved. */
        @JvmStatic
        fun showDialog(activity: FragmentActivity?, dialog: DialogFragment) {
            if (!isActivityAlive(activity)) return
            val manager = activity!!.supportFragmentManager
            if (manager.isStateSaved) return
            dialog.show(manager, dialog.javaClass.name)
        }

        /** Puts the fragment in the container through the replacer, when all three are known. */
        @JvmStatic
        fun replaceFragment(manager: androidx.fragment.app.FragmentManager?, containerId: Int?, fragment: Fragment?,
                            replacer: (androidx.fragment.app.FragmentManager, Int, Fragment) -> Unit) {
            if (manager != null && containerId != null && fragment != null) replacer(manager, containerId, fragment)
        }

        @JvmStatic
        fun showInfoDialog(activity: FragmentActivity?, dialog: DialogFragment) = showDialog(activity, dialog)

        /**
         * One slot of a branch's day as its hours row shows it: "open - close", or the opening text
         * alone when there is no closing (a closed or by-appointment day's placeholder).
         */
        @JvmStatic
        fun formatTime(hours: OpeningHours): String = listOfNotNull(hours.open, hours.close).joinToString(" - ")

    }
}

/** [fragment] in place of the activity's content (AppHelpers.showFragment); Back returns when kept. */
fun FragmentActivity.showFragment(fragment: Fragment, addToBackStack: Boolean = true) = AppHelpers.showFragment(this, fragment, addToBackStack)
