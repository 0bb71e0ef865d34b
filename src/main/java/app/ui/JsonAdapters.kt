package app.ui

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Gson serializers whose subclasses only say how one value is written (format). */
class JsonAdapters {
    abstract class AmountAdapter : JsonSerializer<Money2> {
        protected abstract fun format(money: Money2?): JsonElement

        override fun serialize(src: Money2?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = format(src)
    }

    abstract class DateAdapter : JsonSerializer<SmartDate> {
        protected abstract fun format(smartDate: SmartDate?): JsonElement

        override fun serialize(src: SmartDate?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = format(src)
    }
}
