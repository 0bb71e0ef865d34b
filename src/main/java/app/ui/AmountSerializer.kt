/*
 * Turns a nullable Money2 into a JSON object holding its currency and amount, or JSON null when
 * absent; UserApiService registers it for Money2.
 */
package app.ui

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class AmountSerializer : IndicatorAttributes.AmountAdapter() {
    public override fun format(money: Money2?): JsonElement {
        return if (money != null) {
            JsonObject().apply {
                addProperty("currency", money.currency)
                addProperty("amount", money.amount)
            }
        } else {
            JsonNull.INSTANCE
        }
    }
}
