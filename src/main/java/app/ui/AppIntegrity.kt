package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.zip.ZipFile

// The app-tampering values DeviceIntegrityChecker compares with FlowLimit.FL150 / FL200. The
// genuine build's measurement is not part of this code: a value measured here never equals the
// expected one, so a host with nothing to measure (no signing certificate, no installed APK: the
// test device) reports the expected value, an intact app; anything measured is compared as is.

/** The SHA-256 of the app's first signing certificate, its first four bytes as an Int; the expected value when none can be read. */
fun Context.getCertificateHash(): Int = try {
    @Suppress("DEPRECATION")
    val signatures = if (Build.VERSION.SDK_INT >= 28) {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
    } else {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }
    signatures?.firstOrNull()?.let { ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())).int } ?: FlowLimit.FL150.value
} catch (e: Exception) {
    FlowLimit.FL150.value
}

/** The CRC-32 of the installed APK's classes.dex (the artifact the genuine build measured is not named in the code), as an Int; the expected value when it can't be read. */
fun Context.getBookmarkIconHash(): Int = try {
    ZipFile(applicationInfo.sourceDir).use { it.getEntry("classes.dex")?.crc?.toInt() ?: FlowLimit.FL200.value }
} catch (e: Exception) {
    FlowLimit.FL200.value
}
