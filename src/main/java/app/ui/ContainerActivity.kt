/*
 * Hosts ContainerFragment in a colored single-fragment layout with no title function. It adds the
 * fragment itself in onCreate and removes a dismissed fragment through Dialogs.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class ContainerActivity : BaseActivity3(ContainerFragment::class.java,
                                        layoutId = R.layout.re_activity_layout_single_fragment_colored,
                                        titleFn = null) {
    companion object {
        /** Opens the single-fragment [screen], its fragment taking [arguments]. */
        fun createIntent(context: android.content.Context, screen: Class<out SingleFragmentActivity>, arguments: Bundle?): android.content.Intent =
                SingleFragmentActivity.buildIntent(context, screen, null, null, arguments)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        // Not added to the back stack, so Back leaves the activity rather than emptying it.
        AppHelpers.addFragmentToActivity(this,
                                        fragment = ContainerFragment.newInstance(this),
                                        fragmentTag = null,
                                        addToBackStack = false)
        // A null argument is ignored; otherwise that fragment is removed.
        dismissAction = {
            if (it != null) {
                Dialogs.removeFragment(it, true)
            }
        }
    }
}
