/*
 * Turns a JSON object string with amount and currency fields into a Money2, returning null on any
 * failure.
 */
package app.ui

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class MoneyJsonParser : ValueParser {

    override fun parse2(value: String?): FormattedValue? {
        if (value != null) {
            var jsonElement: JsonElement? = null
            try {
                jsonElement = JsonParser().parse(value)
            } catch (e: Exception) {
            }

            // Non-object JSON is ignored, and a missing or wrongly typed field throws inside the
            // try, so malformed input returns null.
            if (jsonElement is JsonObject) {
                try {
                    return Money2(
                        jsonElement["amount"].asDouble,
                        jsonElement["currency"].asString
                    )
                } catch (e: Exception) {
                }

            }
        }

        return null
    }

    companion object
}
