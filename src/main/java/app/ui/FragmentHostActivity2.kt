/*
 * Hosts a single settings fragment chosen by the caller. createIntent stores a
 * BaseSettingsFragment subclass in the intent extras, keyed by the SettingsPage class name.
 * onCreate reads that class back through the lazy holder, instantiates it by name and shows it,
 * but only on a fresh start and not after state restore. Subclasses can override getFragmentClass
 * to choose the fragment without the extra.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class FragmentHostActivity2 : AppCompatActivity() {
    /**
     * Resolved from the launching intent on first access. A missing extra, or a value that is not
     * a Class, gives null, and then no fragment is shown.
     */
    private val fragmentClassHolder by lazy {
        intent.getSerializableExtra(SettingsPage::class.java.name)
                as? Class<out BaseSettingsFragment>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_single_fragment)

        if (savedInstanceState == null) {
            // We haven't loaded the fragment on the screen yet
            getFragmentClass()
                    ?.name
                    ?.let {
                        Fragment.instantiate(this, it)
                    }
                    ?.let {
                        AppHelpers.showFragment(this, it)
                    }
        }
    }

    open fun getFragmentClass():  Class<out BaseSettingsFragment>? {
        return fragmentClassHolder
    }

    companion object IntentFactory {
        /**
         * Creates a new [Intent] to start this Activity with the given sub-class
         * of [BaseSettingsFragment].
         */
        fun createIntent(
                context: Context,
                fragmentClass: Class<out BaseSettingsFragment>
        ): Intent {
            return Intent(context, FragmentHostActivity2::class.java)
                    .putExtra(
                            SettingsPage::class.java.name,
                            fragmentClass
                    )
        }
    }
}
