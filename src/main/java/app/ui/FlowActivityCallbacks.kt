/*
 * Lifecycle callbacks that turn the toolbar's navigation button into a close button on resumed
 * BaseActivity screens. This only happens when the current page content carries a flow id and
 * allows going back. Pressing the button pops the last NavigationStack entry under its lock and
 * finishes the activity, after an optional confirmation dialog. Other activities fall through to
 * the superclass handling.
 */
package app.ui

import android.app.Activity
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

open class FlowActivityCallbacks: ToolbarNavigationSetup() {

    open fun hasFlowId(activity: Activity): Boolean {
        return when(activity) {
            is BaseActivity -> activity.getCurrentPage()?.getContent()?.flowId != null
            else -> false
        }
    }

    private fun canGoBack(activity: Activity): Boolean {
        // A missing page or content, or a null result, counts as true, so only an explicit false
        // blocks going back.
        return when(activity) {
            is BaseActivity -> activity.getCurrentPage()?.getContent()?.hasCanGoBackConfiguration() ?: true
            else -> true
        }
    }

    override fun onActivityResumed(activity: Activity) {

        if(activity is BaseActivity && hasFlowId(activity) && canGoBack(activity)) {
            // The toolbar is installed as the action bar only when the activity has none yet.
            activity.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->

                if((activity as BaseActivity).supportActionBar == null)
                    activity.setSupportActionBar(toolbar)

                // mutate gives this screen its own drawable state, so the tint does not change the
                // shared icon elsewhere.
                val icon = ContextCompat.getDrawable(activity /*context*/, R.drawable.spidengine_ic_close)?.mutate()
                icon?.setColorFilter(ViewHelpers.getPrimaryTextColor(toolbar), PorterDuff.Mode.SRC_ATOP)
                toolbar.navigationIcon = icon
                toolbar.setNavigationContentDescription(R.string.nav_button_desc_close) // set navigation button description

                // closing the flow asks for confirmation when both a title and a text are configured
                toolbar.setNavigationOnClickListener {

                    val content = (activity as BaseActivity).getCurrentPage()?.getContent()
                    val configurations = content?.configurations
                    val title = configurations?.get("flowExitConfirmTitle") as String?
                    val text = configurations?.get("flowExitConfirmText") as String?

                    if(title.isNullOrBlank() || text.isNullOrBlank()) {
                        kotlin.run {
                            // The entry is removed before finish, while holding
                            // NavigationStack.lock, so the pop does not interleave with other
                            // stack changes.
                            synchronized(NavigationStack.lock) {
                                NavigationStack.currentStack.removeLastEntry()
                            }
                            activity.finish()
                        }
                    }
                    else
                        (BaseApplication.instance.getComponents().dialogManager).showLinkDialog((activity as BaseActivity).supportFragmentManager, SpidConfirmation(title, text)) { result ->
                            if (result) {
                                // Declining the dialog leaves both the stack and the activity
                                // untouched.
                                synchronized(NavigationStack.lock) {
                                    NavigationStack.currentStack.removeLastEntry()
                                }
                                activity.finish()
                            }
                        }
                }
            }
        }
        else
            super.onActivityResumed(activity)

        // Runs for every resumed activity; non-BaseActivity screens yield true here and are left
        // alone.
        if(!canGoBack(activity)) {
            (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }
}
