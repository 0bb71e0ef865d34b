/*
 * Describes a chart (kind, tone, title and entry pairs) as a serializable SpidItem. properties
 * turns its fields into display strings, and checkSpidValidity writes errors to a
 * ValidationReport, passing each entry a path that includes its index.
 */
package app.ui

import java.io.Serializable

data class ChartItem(
    var type: ChartType?,
    var template: ChartTone = ChartTone.AUTO,
    var title: String?,
    var entries: ArrayList<EntryPair>?
) : Serializable, SpidItem {

    override val spidDescription: String
        get() = toString()

    /**
     * Builds a new map on every read. A missing type or title gets placeholder text, and a null
     * entries list shows as "null entries".
     */
    override val properties: HashMap<String, String> get() {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = this.type?.toString() ?: "type is not set"
        hashMap["template"] = this.template.name
        hashMap["title"] = this.title ?: ""
        hashMap["entries"] = "${this.entries?.size} entries"
        return hashMap
    }

    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        var check = true

        if (this.type == null) {
            report.errors.add(ReportItem("Missing chart\'s type", this, path))
            check = false
        }
        this.entries?.let {
            for ((index, entry) in it.withIndex()) {
                // The infix and does not short-circuit, so every entry is still validated and
                // reported after an earlier failure.
                check = check and entry.checkSpidValidity(report, "$path/entries[$index]")
            }
        }

        return check
    }

    enum class ChartTone {
        POSITIVE,
        NEGATIVE,
        NEUTRAL,
        WARNING,
        AUTO,
        AUTO_ORIGIN
    }

    enum class ChartType {
        PIE,
        BAR,
        LINE
    }

}
