/*
 * Opt-in screen for the single runtime permission named in its arguments. It reports the outcome
 * through PermissionResultBus and closes the host activity. Accepting requests the permission with
 * RxPermissions, refusing emits false, and a grant emits true.
 */
package app.ui

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions

class PermissionOptinFragment : OptinFragment() {

    private val permission by lazy {
        arguments?.getString("EXTRA_PERMISSION")
    }

    override fun onResume() {
        super.onResume()
        val info = activity ?: return
        val text: CharSequence? = title
        if (AccessibilityUtils.isScreenReaderActive()) {
            info.title = text
        }

        val value = permission
        // Checked on every resume, so a permission granted while the screen was hidden closes it
        // at once.
        if (value != null && ContextCompat.checkSelfPermission(AppContext.instance, value) == PackageManager.PERMISSION_GRANTED) {
            PermissionResultBus.emitResult(permission, true)
            info.finish()
        }
    }

    override fun onButton1Clicked() {
        val info = activity ?: return
        RxPermissions(info).requestEach(permission).subscribe { result ->
            if (result.granted) {
                PermissionResultBus.emitResult(permission, true)
                info.finish()
                return@subscribe
            }

            // Denied without rationale is how RxPermissions reports a permanent denial, so a
            // dialog is shown. Otherwise the screen stays open for another try.
            if (!result.shouldShowRequestPermissionRationale) {
                PermissionRationale.PermissionDialogs.showPermissionDialog(info.supportFragmentManager, DialogArgs(result.name))
            }
        }
    }

    override fun onButton2Clicked() {
        PermissionResultBus.emitResult(this.permission, false)
        activity?.finish()
    }
}
