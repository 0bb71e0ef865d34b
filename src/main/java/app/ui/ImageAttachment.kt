/*
 * Holds raw image bytes and a name, and wraps them as a JPEG request parameter.
 */
package app.ui

import android.util.Base64
import java.io.Serializable
import java.util.UUID

class ImageAttachment(val base64ImageData: ByteArray, val imageName: String) : Serializable {
    companion object {
        /**
         * Null input gives null; decoded images get a random UUID name.
         */
        fun fromBase64(encoded: String?) =
                encoded?.let { ImageAttachment(Base64.decode(it, Base64.DEFAULT), UUID.randomUUID().toString()) }
    }

    fun toRequestParameter(parameterName: String) =
            AdditionalParameter(parameterName, ImageFiles.JPEG_MIME, base64ImageData, imageName)
}
