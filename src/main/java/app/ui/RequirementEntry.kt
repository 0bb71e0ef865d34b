/*
 * Describes one input requirement: a requirement type, a value and an error message for the user.
 * It validates itself into a ValidationReport. The value must be present and not blank, its format
 * must match the type, and CHECKED and ITEM_CLICKED requirements must also carry a message.
 */
package app.ui

import android.text.TextUtils
import java.io.Serializable

class RequirementEntry(
    var type: RequirementType? = null,
    var value: String? = null,
    var errorMessage: String? = null) : Serializable, SpidItem {

    override fun toString(): String {
        return value ?: ""
    }

    /**
     * Returns true only if no error was added. Unlike ListPickerEntry, a blank value here is an
     * error rather than a warning.
     */
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {

        var hasNoErrors = true

        if (type == null) {
            report.errors.add(ReportItem("Missing or invalid requirement type", this, path))
            hasNoErrors = false
        }

        if (value == null) {
            report.errors.add(ReportItem("Missing requirement value", this, path))
            hasNoErrors = false
        }
        else if (value.isNullOrBlank()) {
            report.errors.add(ReportItem("Empty requirement value", this, path))
            hasNoErrors = false
        }
        else {
            // The format is checked only when the value is non-blank and the type is known. Types
            // other than the three listed accept any value.
            type?.let {
                when (it) {
                    RequirementType.MAX_LENGTH,
                    RequirementType.MIN_LENGTH -> {
                        // MAX_LENGTH and MIN_LENGTH fail when AppHelpers.parseIntOrNull returns
                        // null for the value.
                        val maxLength = value?.let { text -> AppHelpers.parseIntOrNull(text) }
                        if (maxLength == null) {
                            report.errors.add(ReportItem("MAX/MIN_LENGTH value is not a valid integer", this, path))
                            hasNoErrors = false
                        }
                    }
                    RequirementType.CHECKED -> {
                        // CHECKED accepts "true" or "false" in any letter case, so "TRUE" passes
                        // and "yes" fails.
                        if (!"true".equals(value, true) &&
                            !"false".equals(value, true)) {
                            report.errors.add(ReportItem("CHECKED value is not a valid boolean", this, path))
                            hasNoErrors = false
                        }
                    }
                    else -> { }
                }
            }
        }

        // This runs whatever happened to the value. TextUtils.isEmpty counts null and "" as
        // missing, but "  " counts as present.
        if (type == RequirementType.CHECKED || type == RequirementType.ITEM_CLICKED) {
            if (TextUtils.isEmpty(errorMessage)) {
                report.errors.add(ReportItem("Missing error message to guide user", this, path))
                hasNoErrors = false
            }
        }

        return hasNoErrors

    }

    override val spidDescription: String get() {
        return toString()
    }

    /**
     * A null type or error message shows here as the text "null".
     */
    override val properties: HashMap<String,String> get() =
        hashMapOf(
            "type" to type.toString(),
            "value" to (value ?: "no value"),
            "error message" to errorMessage.toString())

}
