package app.ui

import android.content.Context
import android.os.Build
import java.io.File

// The device probes of the integrity check. Their status codes: 1 = clean, 0 = found.

/** Emulator images by their build properties (generic/sdk/emulator/goldfish/ranchu values). */
object EmulatorProbe {
    @JvmStatic
    fun detectEmulator(context: Context): Int {
        val emulated = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
                Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
                Build.PRODUCT.contains("sdk") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        return if (emulated) 0 else 1
    }
}

// MapListener.detectRoot (root by the su binary on the PATH or test-keys builds) is in MapListener.kt.

/** An su binary in the device's command directories, where root tools look for it (not the host's PATH under the test runner). */
object RootChecker {
    private val SU_DIRECTORIES = listOf("/sbin", "/su/bin", "/system/bin", "/system/xbin", "/system/sd/xbin",
        "/system/bin/failsafe", "/data/local", "/data/local/bin", "/data/local/xbin", "/vendor/bin")

    @JvmStatic
    fun isRootAvailable(): Boolean = SU_DIRECTORIES.any { File(it, "su").exists() }
}

// A string template with named placeholders (keys, put), as for the integrity hints.
typealias NamedFormat = StringFormatter
