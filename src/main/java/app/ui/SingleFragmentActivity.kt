/*
 * Hosts a single fragment in a fixed layout: the companion builds intents that carry the
 * fragment's class name and an argument bundle, and onCreate reads them back, instantiates the
 * fragment and attaches it on first creation only.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class SingleFragmentActivity(open val layoutRes : Int,
		var fragmentClass : Class<out Fragment>? = null,
                                  private val titleProvider: ((SingleFragmentActivity) -> CharSequence?)? = null) : AppCompatActivity() {

    companion object {
        fun createIntentDefaults(context: Context, c: Class<out SingleFragmentActivity>,
                                 defaultValues: Bundle? = null, bundle: Bundle? = null): Intent {

            return buildIntent(context, c, null, defaultValues, bundle)
        }

        fun createIntentWithFragment(context: Context, c: Class<out SingleFragmentActivity>, fragment: Class<out Fragment>?): Intent {
            return buildIntent(context, c, fragment, null, null)
        }


        /**
         * defaultValues are merged into the top-level extras, not the fragment's arguments; only
         * bundle becomes those arguments. The name extra is written even when fragment is null.
         */
        fun buildIntent(context: Context, c: Class<out SingleFragmentActivity>, fragment : Class<out Fragment>?,
                        defaultValues: Bundle?, bundle: Bundle?): Intent {
            return Intent(context, c).apply {
                putExtra("SingleFragmentActivity.FRAGMENT_NAME", fragment?.name)
                if (defaultValues != null) {
                    putExtras(defaultValues)
                }

                if (bundle != null) {
                    putExtra("SingleFragmentActivity.FRAGMENT_BUNDLE", bundle)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)

        titleProvider?.invoke(this)?.let {
            setTitle(it)
        }

        // Skipped on recreation because the fragment manager restores the existing fragment; a
        // fragmentClass set on the activity takes precedence over the intent's name, and with
        // neither nothing is attached.
        if (savedInstanceState == null) {
            (fragmentClass?.name?:intent?.extras?.getString("SingleFragmentActivity.FRAGMENT_NAME"))?.let {
                AppHelpers.attachFragment(this, Fragment.instantiate(
					                this, it, intent
							                .getBundleExtra("SingleFragmentActivity.FRAGMENT_BUNDLE")))
            }
        }
    }

}
