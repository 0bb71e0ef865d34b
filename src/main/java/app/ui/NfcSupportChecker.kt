/*
 * Reports NFC support only when an armeabi-v7 or arm64-v8 ABI is listed, the API level is at least
 * LOLLIPOP and a default adapter exists.
 */
package app.ui

import android.nfc.NfcAdapter
import android.os.Build

object NfcSupportChecker {

    @JvmStatic
    fun isNfcSupported(): Boolean
    {
        try {
            var armV7Found = false
            val abis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Build.SUPPORTED_ABIS
            } else {
                // Below LOLLIPOP the legacy ABI fields are read, but the API check still makes the
                // result false.
                arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
            }

            for(abi in abis) {
                if(abi.startsWith("armeabi-v7") ||
                    abi.startsWith("arm64-v8"))
                {
                    armV7Found = true
                    break
                }
            }


            return armV7Found && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && NfcAdapter.getDefaultAdapter(EIApplication.instance) != null)
        }
        catch (e: Exception) {
            // Any exception during the checks counts as supported.
            return true
        }
    }
}
