/*
 * Home screen: it first checks the session, and if the session is invalid it marks it expired and
 * stops without building any UI. On first creation it adds fragments into their holders. The
 * accounts widget is added only when the VIEW_ACCOUNTS feature is on, and the settings button is
 * wired only outside demo mode. The advisor card is also left out in demo mode, while the news
 * feed is always added. Every successful onCreate then asks ReviewPrompt whether to show a review
 * request.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

@ActivityConfig(
        themeRes = 2131821528,
        labelRes = R.string.title_accounts,
        titleRes = R.string.title_home
)
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Make sure the session is still valid.
        if (!SessionManager.isValid()) {
            ReLog.logExpired("ReHomeActivity onCreate EISessionManager.isAuthenticated() return false ")
            SessionManager.setExpired()
            // Returning before setContentView means no layout or fragments are ever created for an
            // invalid session.
            return
        }

        setContentView(R.layout.re_activity_home)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        val title = toolbar.title
        // The activity title is set to the toolbar's title only while a screen reader is active.
        if (AccessibilityUtils.isScreenReaderActive()) {
            setTitle(title)
        }

        // Skipped on recreation, because the fragment manager restores the added fragments.
        if (savedInstanceState == null) {
            if (FeatureFlags.hasFeature(Feature.VIEW_ACCOUNTS)) {
                val widgetFragment: Fragment = Fragment.instantiate(this, LinkNavigator().getFeatureActivityClass(FeatureTarget.ACCOUNT_WIDGET_FRAGMENT).name)
                AppHelpers.addFragment(this, widgetFragment, null, false, null, R.id.widget_holder)

                //check if connected to demo
                if (!CurrentSession.isDemoMode) {
                    findViewById<View>(R.id.setting)?.visibility = View.VISIBLE
                    // Opens the settings link as a relative LinkItem through the loading screen.
                    findViewById<View>(R.id.setting)?.setOnClickListener {
                        val title = EIApplication.getInstance().getString(R.string.settings_btn)
                        val linkItem = LinkItem(title, LinkItem.LinkType.RELATIVE)
                        startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(this, linkItem))
                    }
                }

            }
            if (!CurrentSession.isDemoMode) {
                val advisorFragment = Fragment.instantiate(this, AdvisorRouter().getFeatureActivityClass(FeatureTarget.ADVISOR_CARD_FRAGMENT).name)
                AppHelpers.addFragment(this, advisorFragment, null, false, null, R.id.advisor_holder)
            }
            val newsFragment = Fragment.instantiate(this, NewsFeedFragment::class.java.name)
            AppHelpers.addFragment(this, newsFragment, null, false, null, R.id.notifications_holder)
        }

        // Runs after recreation too, unlike the fragment setup above.
        ReviewPrompt.checkAndShowReview(this) {}
    }

    companion object {

        /**
         * Always asks for the task-clearing flags.
         */
        fun createIntent(context: Context): Intent {
            return createIntentWithFlags(context, true)
        }

        fun createIntentWithFlags(context: Context, singleTop: Boolean): Intent {
            val firstFeature = FeatureTabView.FeatureUtils.getFirstFeature()
            // The intent of the first feature takes precedence, so the result may not open
            // HomeActivity at all.
            val intent = firstFeature?.intent ?: Intent(context, HomeActivity::class.java)
            // With true, the flags start a new task and clear the existing one.
            if (singleTop) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }
}
