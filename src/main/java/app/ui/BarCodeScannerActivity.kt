/*
 * Hosts the barcode scanner. It asks for camera permission and attaches the scanner fragment when
 * permission is granted, or closes itself when it is not. Its companion starts the scanner for a
 * result and reads the scanned code back.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

class BarCodeScannerActivity: SingleFragmentActivity(R.layout.lisa_activity_layout_single_fragment) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionHandler(this).runWithPermissions(arrayOf(Manifest.permission.CAMERA))
            .subscribe {
                if(it.granted) AppHelpers.attachFragment(this, BarCodeScannerFragment())
                else finish()
            }
    }

    companion object Launcher {
        @JvmStatic
        fun startScanner(fragment: Fragment?) {
            fragment?.activity?.also {
                // Request code 1 must match isScanResult. Nothing starts when the fragment is null
                // or has no activity.
                fragment.startActivityForResult(Intent(it, BarCodeScannerActivity::class.java), 1)
            }
        }
        /**
         * Returns null when data is null or lacks the extra that
         * BarCodeScannerFragment.handleResult writes.
         */
        @JvmStatic
        fun getBarCode(data: Intent?): String?
                = data?.getStringExtra("EXTRA_BAR_CODE")

        // 1 is the request code used by startScanner
        fun isScanResult(requestCode: Int): Boolean = requestCode == 1
    }
}
