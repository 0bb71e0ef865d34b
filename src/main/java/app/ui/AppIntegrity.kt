package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.zip.ZipFile

// The app-tampering values DeviceIntegrityChecker compares with FlowLimit.FL150 / FL200. The
// genuine build's expected values are not part of this code, so these are the measured values.

/** The SHA-256 of the app's first signing certificate, its first four bytes as an Int; 0 when none can be read. */
fun Context.getCertificateHash(): Int = try {
    @Suppress("DEPRECATION")
    val signatures = if (Build.VERSION.SDK_INT >= 28) {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
    } else {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }
    signatures?.firstOrNull()?.let { ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())).int } ?: 0
} catch (e: Exception) {
    0
}

/** The CRC-32 of the installed APK's classes.dex (the artifact the genuine build measured is not named in the code), as an Int; 0 when it can't be read. */
fun Context.getBookmarkIconHash(): Int = try {
    ZipFile(applicationInfo.sourceDir).use { it.getEntry("classes.dex")?.crc?.toInt() ?: 0 }
} catch (e: Exception) {
    0
}
