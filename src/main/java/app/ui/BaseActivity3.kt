package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

abstract class BaseActivity3 (
    fragmentClass : Class<out Fragment>? = null,
    titleFn : ((SingleFragmentActivity)->CharSequence)? = null,
    layoutId :Int = R.layout.re_activity_layout_single_fragment
) : SingleFragmentActivity(
    layoutId, fragmentClass, titleFn
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses return false from isAnimated to keep the default transition.
        if (isAnimated()) {
            overridePendingTransition(R.anim.activity_go_from_right, R.anim.activity_main_go_in_left)
        }
    }

    protected open fun isAnimated() : Boolean {
        return true
    }

    /** Spoken label of the toolbar's close button; null keeps the default "close" text. */
    open fun closeContentDescription() : String? = null



    open val dialogTitle: String? = null
    open val config : ValidateArgs? = null
    /**
     * Setting this to null makes showDialog finish the screen, even when a config is set.
     */
    open var dismissAction : ((ConfirmDialogFragment?)->Unit)? = {
        finish()
    }

    // Shows the configured dialog, otherwise runs the dismiss action, otherwise closes the screen
    open fun showDialog() {
        // With a config but no dismissAction, the dialog is skipped and finish runs. A
        // dismissAction that runs blocks the final finish.
        config?.let{ox->
            dismissAction?.let{zz->
                AppDialogFactory.fromModel(ox, zz)
                    .show(supportFragmentManager, hashCode().toString())
            }
        } ?: dismissAction?.invoke(null) ?: finish()
    }
}
