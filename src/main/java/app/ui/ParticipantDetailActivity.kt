/*
 * Builds and reads the intent extras that configure a one-fragment info screen. `newIntent` and
 * `defaultsBundle` both go through `buildBundle`, which writes a fixed set of keys and then merges
 * the caller's extras over them. The activity reads those keys back lazily. It picks the theme
 * before `super.onCreate`, sets the title, and creates the fragment only on first creation,
 * passing it the whole extras bundle. It runs the analytics lambda on every resume and starts the
 * next intent whenever it finishes.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import java.io.Serializable

/**
 * Displays an info screen hosting a single fragment configured through the intent extras
 */
open class ParticipantDetailActivity : AppCompatActivity() {
    /**
     * `newIntent` uses literal default strings and returns a launchable intent. `defaultsBundle`
     * resolves its defaults from `AppContext.instance` resources and returns only the bundle, for
     * the caller to attach to an intent.
     */
    companion object IntentFactory {
        fun newIntent(
            context: Context,
            activityTitle: String = "Info",
            title: String = "Info",
            subtitle: String? = null,
            validateText: String = "OK",
            extras: Bundle? = null,
            success: Boolean = true,
            fragmentClass: Class<out ConfirmationFragment> = ConfirmationFragment::class.java,
            nextIntent: Intent? = null,
            analytics: () -> Unit = @JvmSerializableLambda {},
            contrastTheme: Boolean = true
        ): Intent {
            val activityBundle = buildBundle(
                activityTitle,
                title,
                subtitle,
                validateText,
                extras,
                success,
                fragmentClass,
                nextIntent,
                analytics,
                contrastTheme
            )
            val intent = Intent(context, ParticipantDetailActivity::class.java)
            intent.putExtras(activityBundle)
            return intent
        }

        fun defaultsBundle(
            activityTitle: String = AppContext.instance.getString(R.string.confirm_action),
            title: String = AppContext.instance.getString(R.string.confirm_action),
            subtitle: String? = null,
            validateText: String = AppContext.instance.getString(R.string.ok),
            extras: Bundle? = null,
            success: Boolean = true,
            fragmentClass: Class<out ConfirmationFragment> = ConfirmationFragment::class.java,
            nextIntent: Intent? = null,
            analytics: () -> Unit = @JvmSerializableLambda {},
            contrastTheme: Boolean = true
        ) = buildBundle(
            activityTitle,
            title,
            subtitle,
            validateText,
            extras,
            success,
            fragmentClass,
            nextIntent,
            analytics,
            contrastTheme
        )

        private fun buildBundle(
            activityTitle: String,
            title: String,
            subtitle: String?,
            validateText: String,
            extras: Bundle?,
            success: Boolean,
            fragmentClass: Class<out ConfirmationFragment>,
            nextIntent: Intent?,
            analytics: () -> Unit,
            contrastTheme: Boolean
        ): Bundle {
            val activityBundle = Bundle()
            activityBundle.putString("EXTRA_ACTIVITY_TITLE", activityTitle)
            activityBundle.putString("EXTRA_TITLE", title)
            activityBundle.putString("EXTRA_SUBTITLE", subtitle)
            activityBundle.putString("EXTRA_VALIDATE_TEXT", validateText)
            activityBundle.putBoolean("EXTRA_SUCCESS", success)
            activityBundle.putParcelable("EXTRA_NEXT_INTENT", nextIntent)
            activityBundle.putSerializable("EXTRA_FRAGMENT_CLASS", fragmentClass)
            // The runtime lambda object must implement `Serializable`. The defaults are marked
            // `@JvmSerializableLambda` for that reason, and a passed lambda that is not
            // serializable makes this cast throw `ClassCastException`.
            activityBundle.putSerializable("EXTRA_ANALYTICS", analytics as Serializable)
            activityBundle.putBoolean("EXTRA_CONTRAST_THEME", contrastTheme)
            // `putAll` runs after the fixed keys, so a caller extra with the same key wins. For
            // example, extras holding "EXTRA_TITLE" replace `title`. These merged extras also
            // become the fragment's arguments.
            return activityBundle.apply { extras?.let { putAll(it) } }
        }
    }

    /**
     * Each lazy value reads `intent` on first use, which happens in `onCreate` or later. A missing
     * "EXTRA_ACTIVITY_TITLE" gives a null title.
     */
    private val title by lazy {
        intent.getStringExtra("EXTRA_ACTIVITY_TITLE")
    }
    private val nextIntent by lazy {
        // The safe cast gives null when the extra is absent or is not an `Intent`, and then
        // `finish` starts nothing.
        intent.getParcelableExtra<Parcelable>("EXTRA_NEXT_INTENT") as? Intent
    }
    @Suppress("UNCHECKED_CAST")
    private val fragmentClass by lazy {
        // This is null when the extra is absent, and `onCreate` then shows no fragment.
        intent.getSerializableExtra("EXTRA_FRAGMENT_CLASS") as Class<out ConfirmationFragment>?
    }
    @Suppress("UNCHECKED_CAST")
    private val analytics by lazy {
        // The intent must carry "EXTRA_ANALYTICS". Casting a missing extra to this non-null
        // function type throws on first access, in `onResume`.
        intent.getSerializableExtra("EXTRA_ANALYTICS") as () -> Unit
    }
    private val contrastTheme by lazy {
        // The value was stored with `putBoolean` but is read back as a boxed `Serializable` and
        // cast. The extra must be present or the cast throws while choosing the theme.
        intent.getSerializableExtra("EXTRA_CONTRAST_THEME") as Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before `super.onCreate` and `setContentView` so the inflated views
        // use it.
        setTheme(
            if(contrastTheme)
                R.style.Theme_BAD2_Contrast
            else
                R.style.Theme_BAD2
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_single_fragment_colored)

        setTitle(title)

        // On recreation the fragment manager restores the existing fragment, so creating it again
        // here would add a second copy.
        if (savedInstanceState == null) {
            fragmentClass?.let {
                AppHelpers.showFragment(this, Fragment.instantiate(this, it.name, intent.extras))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // call analytics
        analytics()

        // remove return button
        findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
    }

    override fun finish() {
        // The next intent is started on every path that reaches `finish`, before the activity
        // closes.
        nextIntent?.let { startActivity(it) }
        super.finish()
    }
}
