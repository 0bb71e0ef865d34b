/*
 * Describes one output item with a type, value, position, state and selection flag. It checks
 * itself into an Analysis as errors and warnings, and exposes itself as text and as a string map.
 * Positions and local images are compared by Android resource entry names, so resource IDs are
 * converted through the resources of Spid.instance.
 */
package app.ui

import java.io.Serializable
import java.util.Currency

class SpidOutput : SpidItem, Serializable {
    enum class ItemType {
        LABEL, IMAGE, AMOUNT
    }
    enum class ItemState {
        POSITIVE, NEUTRAL, NEGATIVE, DEFAULT
    }
    enum class Sign {
        POSITIVE, NEGATIVE
    }

    var type: ItemType? = null
    var value: String? = null
    var position: String? = null
    var state: ItemState? = null
    var selected: Boolean = false

    constructor(
        type: ItemType? = null,
        value: String? = null,
        position: String? = null,
        state: ItemState? = null,
        selected: Boolean = false
    ) {
        this.type = type
        this.value = value
        this.position = position
        this.state = state
        this.selected = selected
    }

    /**
     * Entry names are compared, not IDs, so the stored position is the resource's entry name; an
     * unknown ID throws Resources.NotFoundException.
     */
    fun isAtPosition(resId: Int): Boolean = Spid.instance.resources.getResourceEntryName(resId) == position

    fun setAtPosition(resId: Int) {
        this.position = Spid.instance.resources.getResourceEntryName(resId)
    }

    fun isImage(resId: Int): Boolean =
            (type == ItemType.IMAGE &&
                    value == "local://" + Spid.instance.resources.getResourceEntryName(resId))


    fun isSelected(): Boolean = selected

    override fun toString() =
            "Item: output; " +
                    "Type: $type; " +
                    "Value: $value; " +
                    "Position: $position; " +
                    "State: $state; " +
                    "Is selected: $selected"

    /**
     * Collects every problem instead of stopping at the first one. An empty value is only a
     * warning, while a missing type or value, a bad currency or a blank reference makes the result
     * false.
     */
    fun checkSpidValidity(analysis: Analysis, reference: String): Boolean {
        var res = true
        if (type == null) {
            analysis.errors.add(AnalysisItem("Missing or invalid output type", this, reference))
            res = false
        }
        if (value == null) {
            analysis.errors.add(AnalysisItem("Missing output value", this, reference))
            res = false
        }
        if (value?.isEmpty() == true) {
            analysis.warnings.add(AnalysisItem("Empty output value", this, reference))
        }
        // For amounts that Money2 parses, the currency must be non-blank and accepted by
        // Currency.getInstance, which throws for unknown codes; a value that does not parse adds
        // nothing here.
        if (type == ItemType.AMOUNT) {
            Money2.parse(value)?.let {
                if (it.currency.isBlank()) {
                    analysis.errors.add(AnalysisItem("Missing or invalid amount currency", this, reference))
                    res = false
                } else {
                    try {
                        Currency.getInstance(it.currency).symbol
                    } catch (e: Exception) {
                        analysis.errors.add(AnalysisItem("Invalid amount currency", this, reference))
                        res = false
                    }
                }
            }
        }
        // This position check tests the reference argument, not the position field.
        if (reference.isBlank()) {
            analysis.errors.add(AnalysisItem("Empty output position", this, reference))
            res = false
        }
        return res
    }

    override val spidDescription: String get() = this.toString()

    override val properties: HashMap<String, String> get() {
        val hashMap: HashMap<String, String> = HashMap()

        // A null type or state is written as the text "null" by toString, while a null position or
        // value becomes an empty string.
        hashMap["type"] = type.toString()
        hashMap["position"] = position ?: ""
        hashMap["value"] = value ?: ""

        hashMap["state"] = state.toString()
        hashMap["selected"] = selected.toString()

        return hashMap
    }
}
