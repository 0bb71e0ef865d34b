/*
 * Shows a contact bottom sheet built from four optional strings in a nested bundle extra, after
 * logging a screen view. The companion builds the launching intent and attaches the bundle only
 * when one is given.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cic_prod.bad.R

class ShareActivity : AppCompatActivity() {
    /**
     * Each value is read lazily on first use in onCreate. A missing bundle or key yields null,
     * which is passed on to the sheet unchanged.
     */
    private val title: String? by lazy {
        intent?.getBundleExtra("BUNDLE_EXTRA_KEY")?.getString("EXTRA_TITLE")
    }

    private val message: String? by lazy {
        intent?.getBundleExtra("BUNDLE_EXTRA_KEY")?.getString("EXTRA_MESSAGE")
    }

    private val subject: String? by lazy {
        intent?.getBundleExtra("BUNDLE_EXTRA_KEY")?.getString("EXTRA_SUBJECT")
    }

    private val origin: String? by lazy {
        intent?.getBundleExtra("BUNDLE_EXTRA_KEY")?.getString("EXTRA_ORIGIN")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.trackScreen(
            title = AppContext.getString(R.string.analytics_ircc_contact_screen_title),
            category = AppContext.getString(R.string.analytics_screen_group_contact_ircc)
        )

        AppHelpers.showBottomSheet(this,
            ContactBottomSheet.create(title, subject, message, origin), null)
    }


    companion object {

        fun createIntent(context: Context): Intent {
            return createIntentWithBundle(context, null)
        }

        fun createIntentWithBundle(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, ShareActivity::class.java)
            // NO_HISTORY keeps this activity off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // With a null bundle no extra is added, so all four values read as null.
            bundle?.let {
                intent.putExtra("BUNDLE_EXTRA_KEY", bundle)
            }
            return intent
        }
    }
}
