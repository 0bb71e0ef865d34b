/*
 * Writes a nullable SmartDate as a JSON string in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z', with Z
 * as a literal letter, or as JSON null.
 */
package app.ui

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

class DateSerializer : IndicatorAttributes.DateAdapter() {
    public override fun format(smartDate: SmartDate?): JsonElement {
        val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        return if (smartDate == null) JsonNull.INSTANCE else JsonPrimitive(
            smartDate.format(
                format
            )
        )
    }
}
