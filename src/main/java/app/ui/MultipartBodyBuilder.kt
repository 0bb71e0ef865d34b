package app.ui

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import java.util.UUID

/**
 * The multipart/form-data body of a request that sends files: each parameter with a content type
 * and data is a file part, every other parameter a plain form field. One boundary per builder, so
 * the body and the Content-Type header agree.
 */
class MultipartBodyBuilder {
    private val boundary = UUID.randomUUID().toString()

    fun getBoundary(): String = boundary

    fun build(request: WebServiceRequest): RequestBody {
        val builder = MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
        for (parameter in request.requestParameters) {
            val name = parameter.name ?: continue
            val type = parameter.contentType
            val data = parameter.data
            if (type != null && data != null) {
                builder.addFormDataPart(name, parameter.filename, RequestBody.create(type, data))
            } else {
                builder.addFormDataPart(name, parameter.value?.toString() ?: "")
            }
        }
        val body = builder.build()
        val buffer = Buffer()
        body.writeTo(buffer)
        return RequestBody.create(body.contentType(), buffer.readByteString())
    }
}
