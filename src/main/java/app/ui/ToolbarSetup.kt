/*
 * On resume, a BaseActivity3 has its R.id.toolbar installed as the action bar, with a tinted close
 * icon and a close description, and tapping that icon calls showDialog. Other activities get the
 * superclass handling.
 */
package app.ui

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class ToolbarSetup : FlowActivityCallbacks() {
    /**
     * BaseActivity3 counts as having a flow id even when the superclass check returns false.
     */
    override fun hasFlowId(activity: Activity): Boolean =
        super.hasFlowId(activity) || (activity is BaseActivity3)

    override fun onActivityResumed(activity: Activity) {

        if (activity is BaseActivity3) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            // If the layout has no toolbar, nothing is set up and the superclass handler is not
            // called either.
            if (toolbar != null) {
                activity.setSupportActionBar(toolbar)

                val icon = ContextCompat.getDrawable(activity, R.drawable.re_ic_close)?.let {
                    AppHelpers.tintDrawable(it, ViewHelpers.getPrimaryTextColor(toolbar))
                }

                activity.supportActionBar?.setHomeAsUpIndicator(icon)

                // A null closeContentDescription falls back to the close string, and the result is
                // applied to both the action bar and the toolbar.
                val description = activity.closeContentDescription() ?: toolbar.context.getString(R.string.close)
                activity.supportActionBar?.setHomeActionContentDescription(description)
                toolbar.setNavigationContentDescription(description)

                toolbar.navigationIcon = icon
                toolbar.setNavigationOnClickListener {
                    activity.showDialog()
                }
            }


        } else {
            super.onActivityResumed(activity)
        }
    }
}
