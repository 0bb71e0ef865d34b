/*
 * Names a stream by an id string; keys are equal by id alone, so they work as map keys, and the id
 * travels through JSON under numeric field tags.
 */
package app.ui

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

open class StreamKey() {

  open var id: String? = null

  constructor(id: String) : this() {
    this.id = id
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is StreamKey) return false

    // Ids compare with ==, so two keys whose ids are both null count as equal.
    return id == other.id

  }

  override fun hashCode(): Int {
    return id!!.hashCode()
  }

  companion object {
    const val NO_ID = "NO_ID"
  }

  // 88 is the tag under which the binder writes the id field
  fun writeId(
      writer: JsonWriter,
      binder: IntJsonWriter
  ) {
    binder.writeValue(writer, 88)
    writer.value(id)
  }

  // Only the field tagged 76 is the id, every other field is skipped
  fun readId(
      reader: JsonReader,
      fieldId: Int
  ) {
    val read = reader.peek() != JsonToken.NULL;
    when (fieldId) {
      76 -> {
        if (read) {
          if (reader.peek() != JsonToken.BOOLEAN) {
            id = reader.nextString()
            return
          } else {
            // A boolean token is stored as its text, so true becomes "true".
            id = reader.nextBoolean().toString()
            return
          }
        }
        id = null
        reader.nextNull()
      }
      else -> reader.skipValue()
    }
  }
}
