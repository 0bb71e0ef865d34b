/*
 * Holds a service's return code, message, headers and status, with Gson streaming readers and
 * writers keyed by numeric field ids. Each readFields call fills one field. The returnCode and
 * message getters resolve values across the direct field, the nested ServiceStatus and the
 * code_retour/msg_retour pair, and writeFields writes through the same getters.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

open class WebServiceResponse : ParsedResponse {
    // Falls back to the status code, then to code_retour, while no return code was read
    open var returnCode = -1
        get() {
            // For example, a field of -1, a status returnCode of -1 and a code_retour of 0 give 0.
            // An explicitly set -1 is treated as unread.
            if (field == -1) {
                val statusCode = status?.returnCode
                return if (statusCode != null && statusCode != -1) statusCode else code_retour
            }
            return field
        }
    var headers: EventType? = null
    // Falls back to the status message, then to msg_retour, while no message was read
    var message: String? = ""
        get() {
            // For example, a message of "", a null status message and a msg_retour of "OK" give
            // "OK".
            return if (field.isNullOrEmpty()) if (status?.returnMessage.isNullOrEmpty()) msg_retour
                    else status?.returnMessage
            else field
        }
    private var status: ServiceStatus? = null
    var code_retour = UNINITIALIZED_CODE
    var msg_retour:String? = ""

    /** Reads the field identified by [apiCode] from [reader]. */
    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, apiCode: Int) {
        // The token is peeked once, before any value is consumed, so each branch knows whether to
        // read a value or consume the null.
        val jsonTokenIsNotNull = reader.peek() != JsonToken.NULL
        // An unrecognised apiCode skips its value, which keeps the reader positioned at the next
        // name.
        when (apiCode) {
            // nextInt throws NumberFormatException for a value that is not an integer, and it is
            // rethrown as JsonSyntaxException. A JSON null leaves the int field unchanged.
            74 -> if (jsonTokenIsNotNull) try {
                returnCode = reader.nextInt()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            } else reader.nextNull()
            46 -> if (jsonTokenIsNotNull) headers = gson.getAdapter(EventType::class.java).read(reader) else {
                headers = null
                reader.nextNull()
            }
            75 -> if (jsonTokenIsNotNull) status = gson.getAdapter(ServiceStatus::class.java).read(reader) else {
                status = null
                reader.nextNull()
            }
            51 -> if (jsonTokenIsNotNull) try {
                code_retour = reader.nextInt()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            } else reader.nextNull()
            45 -> if (jsonTokenIsNotNull)
                // Boolean tokens are stored as "true" or "false", and nextString also accepts
                // numbers as text.
                if (reader.peek() != JsonToken.BOOLEAN)
                    msg_retour = reader.nextString()
                else msg_retour = reader.nextBoolean().toString()
            else {
                msg_retour = null
                reader.nextNull()
            }
            71 -> if (jsonTokenIsNotNull)
                if (reader.peek() != JsonToken.BOOLEAN)
                    message = reader.nextString()
                else message = reader.nextBoolean().toString()
            else {
                // A null message makes the getter fall back to the status message or to
                // msg_retour.
                message = null
                reader.nextNull()
            }
            else -> reader.skipValue()
        }
    }

    /** Writes every field to [writer], each preceded by its field id. */
    @Throws(IOException::class)
    fun writeFields(gson: Gson, writer: JsonWriter, intWriter: IntJsonWriter) {
        intWriter.writeValue(writer, 46)
        // code_retour is written raw, while message and returnCode below go through their getters
        // and so write the resolved fallback values.
        writer.value(code_retour)
        if ((this as Any) !== this.headers) {
            intWriter.writeValue(writer, 23)
            AdapterFactory.adapterFor(gson, EventType::class.java, this.headers).write(writer, this.headers)
        }
        if ((this as Any) !== message) {
            intWriter.writeValue(writer, 68)
            writer.value(message)
        }
        if ((this as Any) !== msg_retour) {
            intWriter.writeValue(writer, 54)
            writer.value(msg_retour)
        }
        intWriter.writeValue(writer, 85)
        writer.value(returnCode)
        if ((this as Any) !== this.status) {
            intWriter.writeValue(writer, 67)
            AdapterFactory.adapterFor(gson, ServiceStatus::class.java, this.status).write(writer, this.status)
        }
    }

    companion object {
        const val UNINITIALIZED_CODE = -1
        const val SUCCESS_CODE = 0
    }
}
