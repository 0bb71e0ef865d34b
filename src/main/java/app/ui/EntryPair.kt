/*
 * Holds a key and value pair of OutputValues, exposes only whether each side is set as string
 * properties, and reports a missing value as an error.
 */
package app.ui

import java.io.Serializable
import java.util.HashMap

data class EntryPair(var key: OutputValue? = null,
                     var value: OutputValue? = null) : SpidItem, Serializable {

    override val spidDescription: String
        get() = this.toString()

    override val properties: HashMap<String, String>
        get() {
            val customProperties = HashMap<String, String>()
            customProperties["key"] = if (this.key != null) "key is set" else "key is not set"
            customProperties["value"] = if (this.value != null) "value is set" else "value is not set"
            return customProperties
        }

    /**
     * Only the value is required; a null key passes, and the error is recorded at the caller's
     * position exactly as given.
     */
    fun checkSpidValidity(report: ValidationReport, position: String): Boolean {
        var internalValidity = true

        // Check if value is here
        if (this.value == null) {
            report.errors.add(ReportItem("Missing value in entry", this, position))
            internalValidity = false
        }

        return internalValidity
    }


}
