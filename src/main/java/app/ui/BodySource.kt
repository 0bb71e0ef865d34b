/*
 * Wraps an okhttp MultipartBody that is built in two steps: the Builder collects Part objects in
 * its public parts list and adds them to the okhttp builder only in build(). Until then, the list
 * can still be changed directly. contentLength and writeTo pass straight through to the built
 * body, which is how a sending request body reads its size and bytes.
 */
package app.ui

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

/** A multipart body (okhttp3.MultipartBody) built part by part; ForwardingRequestBody sends it. */
class BodySource private constructor(private val body: MultipartBody) {

    fun contentLength(): Long = body.contentLength()

    fun writeTo(sink: BufferedSink) = body.writeTo(sink)

    class Part private constructor(internal val part: MultipartBody.Part) {
        companion object {
            /** A form-data part; with a filename it is a file part. */
            fun create(name: String, filename: String?, body: RequestBody): Part =
                Part(MultipartBody.Part.createFormData(name, filename, body))
        }
    }

    class Builder(boundary: String) {
        private val builder = MultipartBody.Builder(boundary)
        @JvmField val parts = ArrayList<Part>()

        fun setType(type: MediaType): Builder {
            builder.setType(type)
            return this
        }

        fun addPart(name: String, filename: String?, body: RequestBody): Builder {
            parts.add(Part.create(name, filename, body))
            return this
        }

        fun build(): BodySource {
            // The parts go in list order, so the body follows the order of the addPart calls, or
            // the list's order if it was changed directly.
            parts.forEach { builder.addPart(it.part) }
            return BodySource(builder.build())
        }
    }

    companion object {
        /**
         * MultipartBody.FORM is the multipart/form-data type, ready to pass to setType.
         */
        @JvmField val formDataType: MediaType = MultipartBody.FORM
    }
}
