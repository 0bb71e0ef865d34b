package app.ui

import java.io.InputStream
import java.nio.charset.Charset

/** Reads the whole stream as text in [charset] and closes it; null if reading fails. */
fun InputStream.readStreamToString(charset: Charset): String? =
    try {
        use { it.reader(charset).readText() }
    } catch (e: java.io.IOException) {
        null
    }
