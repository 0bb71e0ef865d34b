package app.ui

import java.io.Serializable
import okhttp3.MediaType

/**
 * One request parameter. With a content type it is sent as a file part (data, filename) of a
 * multipart body; otherwise as a plain field.
 */
data class AdditionalParameter(@JvmField val name: String?, @JvmField val value: Any? = null) : Serializable {
    private var mediaType: String? = null
    @JvmField var data: ByteArray? = null
    @JvmField var filename: String? = null

    constructor(name: String?, contentType: MediaType?, data: ByteArray?, filename: String?) : this(name) {
        this.mediaType = contentType?.toString()
        this.data = data
        this.filename = filename
    }

    val contentType: MediaType?
        get() = mediaType?.let { MediaType.parse(it) }
}
