package app.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

/**
 * A [LifecycleCallbacks] that sets the toolbar as the support action bar of an [AppCompatActivity]
 * that has none, and sets up its navigation button. When clicked, the
 * [AppCompatActivity.getSupportFragmentManager] back stack is popped. If nothing could be popped,
 * the [Activity.finish] operation is called.
 */
open class ToolbarNavigationSetup : LifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // Only activities without an action bar are set up, so later resumes do not install the
        // toolbar or listener again.
        if (activity is AppCompatActivity && activity.supportActionBar == null) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                activity.setSupportActionBar(toolbar)

                toolbar.setNavigationOnClickListener {
                    val fragmentManager = activity.supportFragmentManager
                    // The activity finishes when the back stack had nothing to pop, such as at its
                    // root fragment.
                    if (fragmentManager == null || !fragmentManager.popBackStackImmediate()) {
                        activity.finish()
                    }
                }
            }
        }
    }
}
