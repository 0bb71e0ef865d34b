package app.ui

import java.io.Serializable
import java.util.HashMap

/**
 * An input of a server-described page item: its kind, name and value, where it sits in the item
 * layout, its own layout, the choices of a picker and the rules its value must meet. Positions
 * and layouts hold resource entry names, as the server sends them.
 */
class SpidInput(
    var type: InputType? = null,
    var name: String? = null,
    var value: String? = null,
    var title: String? = null,
    var placeholder: String? = null,
    var position: String? = null,
    var layout: String? = null,
    var inputItemLayout: String? = null,
    var inputItems: ArrayList<ListPickerEntry>? = null,
    var min: String? = null,
    var max: String? = null,
    var step: String? = null,
    var requirements: ArrayList<RequirementEntry>? = null,
    var isReadOnly: Boolean = false,
    var isDynamicInput: Boolean = false
) : Serializable, SpidItem {

    enum class InputType {
        TEXT, PASSWORD, NUMBER, CHECKBOX, RADIO, LISTPICKER, DATE, TIME, SLIDER, SCAN, BAR_CODE_SCANNER, HIDDEN;

        /** Inputs typed on the keyboard. */
        fun isTextInput(): Boolean = this == TEXT || this == PASSWORD || this == NUMBER
    }

    fun isAtPosition(resId: Int): Boolean = EIApplication.instance.resources.getResourceEntryName(resId) == position

    /** The view id named by position, or null when there is none. */
    fun positionId(): Int? = position?.let {
        val context = EIApplication.instance
        context.resources.getIdentifier(it, "id", context.packageName).takeIf { id -> id != 0 }
    }

    fun setLayoutFromResource(layoutRes: Int) {
        layout = EIApplication.instance.resources.getResourceEntryName(layoutRes)
    }

    fun isLayoutEqualsToResource(layoutResId: Int): Boolean =
        layout == EIApplication.instance.resources.getResourceEntryName(layoutResId)

    /** Takes the value and the picker choices of the same input from a newer page. */
    fun updateValueFrom(other: SpidInput) {
        value = other.value
        other.inputItems?.let { inputItems = it }
    }

    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        var valid = true
        if (type == null) {
            report.errors.add(ReportItem("Missing or invalid input type", this, path))
            valid = false
        }
        if (name.isNullOrBlank()) {
            report.errors.add(ReportItem("Missing input name", this, path))
            valid = false
        }
        if (type == InputType.LISTPICKER || type == InputType.RADIO) {
            if (inputItems.isNullOrEmpty()) {
                report.errors.add(ReportItem("Input has no input items", this, path))
                valid = false
            }
            inputItems?.forEachIndexed { index, item ->
                valid = valid and item.checkSpidValidity(report, "$path/inputItems[$index]")
            }
        }
        requirements?.forEachIndexed { index, requirement ->
            valid = valid and requirement.checkSpidValidity(report, "$path/requirements[$index]")
        }
        return valid
    }

    override val spidDescription: String
        get() = "Item: input; Type: $type; Name: $name; Value: $value; Position: $position"

    override val properties: HashMap<String, String>
        get() = hashMapOf(
            "type" to "$type",
            "name" to (name ?: ""),
            "value" to (value ?: ""),
            "position" to (position ?: ""),
            "layout" to (layout ?: ""),
            "input items" to "${inputItems?.size} input items",
            "requirements" to "${requirements?.size} requirements")
}
