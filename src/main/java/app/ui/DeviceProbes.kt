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

/**
 * An su binary reachable through the device's PATH (what root tools need): Android's PATH
 * directories, not the PATH of the JVM the app may run in (a test host's su is not the device's).
 */
object RootChecker {
    private val DEVICE_PATH = listOf("/sbin", "/system/sbin", "/system/bin", "/system/xbin", "/vendor/bin", "/odm/bin")

    @JvmStatic
    fun isRootAvailable(): Boolean = DEVICE_PATH.any { File(it, "su").exists() }
}

// A string template with named placeholders (keys, put), as for the integrity hints.
typealias NamedFormat = StringFormatter
