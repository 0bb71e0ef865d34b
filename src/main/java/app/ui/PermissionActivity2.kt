/*
 * Hosts PermissionOptinFragment in a single-fragment activity, built through Launcher.createIntent
 * from a PermissionDialogInfo. The permission name travels in the arguments and is read back from
 * the intent extras. Every finish reports denial to PermissionResultBus. After a grant, the
 * fragment emits true first, and emitResult completes the subject, so a completed Rx subject drops
 * that later false.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

@ActivityScreen
class PermissionActivity2 : BaseActivity3(
    PermissionOptinFragment::class.java,
    { "" },
    R.layout.re_activity_layout_single_fragment_colored
) {

    companion object Launcher {

        /**
         * A null transitionAnimation means the default animation is used.
         */
        fun createIntent(context: Context, info: PermissionDialogInfo, transitionAnimation: Pair<Int, Int>?): Intent {
            val arguments = OptinFragment.createArguments(
                info.title,
                info.description,
                info.info,
                info.buttonAcceptTitle,
                info.buttonCancelTitle,
                info.animation,
                info.icon
            )
            arguments.putSerializable("EXTRA_PERMISSION", info.permission)
            return SingleFragmentActivity.buildIntent(context, PermissionActivity2::class.java, null, arguments, arguments)
                .putExtra("EXTRA_TRANSITION", transitionAnimation)
        }
    }

    private val transitionAnimation by lazy {
        intent.getSerializableExtra("EXTRA_TRANSITION") as? Pair<Int, Int>
    }

    private val permission by lazy {
        intent.getStringExtra("EXTRA_PERMISSION")
    }

    // Default animation only when no custom pair was supplied.
    override fun isAnimated(): Boolean = this.transitionAnimation == null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the views created there.
        setTheme(R.style.AppTheme_Permission)
        super.onCreate(savedInstanceState)
        this.transitionAnimation?.let {
            overridePendingTransition(it.first, it.second)
        }
    }

    override fun finish() {
        PermissionResultBus.emitResult(this.permission, false)
        super.finish()
    }
}
