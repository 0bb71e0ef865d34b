package app.ui

import java.io.Serializable

/** One attribute of a card's summary (CardDetailsHandler's attribute element): label, raw value and its kind. */
class CardAttribute : Serializable {
    enum class AttributeType { AMOUNT, DATE, STRING }

    var type: AttributeType? = null
    var label: String? = null
    var value: String? = null
}
