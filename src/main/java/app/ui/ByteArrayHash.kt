package app.ui

import java.security.MessageDigest

/** The SHA-256 digest of these bytes as lower-case hex (ProfileRepository keys streams by it). */
fun ByteArray.sha256(): String =
    MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }
