/*
 * Holds one list-picker choice for Gson and Java serialization: its value, a selected flag read
 * from the "selected" key, and a list of outputs. It checks itself and its outputs into a
 * ValidationReport. It also supplies a description, a property map, and value-based equality and
 * hashing.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListPickerEntry
constructor(
    var value: String? = null,
    @SerializedName("selected")
    var isSelected: Boolean = false,
    var outputs: ArrayList<SpidOutput>? = null) : Serializable, SpidItem {

    override fun toString(): String {
        return value ?: ""
    }

    // Adds problems to the report and returns true only if neither this entry nor any output added
    // an error. Warnings never change the result, and the same path goes to every output.
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {

        var hasNoErrors = true

        if (value == null) {
            report.errors.add(ReportItem("Missing listpicker entry input value", this, path))
            hasNoErrors = false
        }
        else if (value.isNullOrBlank()) {
            report.warnings.add(ReportItem("Empty listpicker entry input value", this, path))
        }

        if (outputs.isNullOrEmpty()) {
            report.errors.add(ReportItem("Listpicker entry has no outputs", this, path))
            hasNoErrors = false
        }

        // The infix `and` evaluates both sides, so every output is still checked after a failure
        // and all of its problems are reported.
        outputs?.forEach {
            hasNoErrors = hasNoErrors and it.checkSpidValidity(report, path)
        }

        return hasNoErrors
    }

    override val spidDescription: String get() {
        return "Item: inputItem; Value: $value; Selected $isSelected"
    }

    // A new map is built on each read, and a null outputs list shows as "0".
    override val properties: HashMap<String,String> get() =
        hashMapOf(
            "value" to (value ?: "no value"),
            "selected" to isSelected.toString(),
            "outputs count" to (outputs?.size?.toString() ?: "0"))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals a
        // ListPickerEntry.
        if (javaClass != other?.javaClass) return false

        other as ListPickerEntry

        if (value != other.value) return false
        if (isSelected != other.isSelected) return false
        if (outputs != other.outputs) return false

        return true
    }

    // Combines the same three fields that equals compares, so equal entries hash alike.
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (outputs?.hashCode() ?: 0)
        return result
    }

}
