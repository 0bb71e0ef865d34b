/*
 * A serializable SpidItem holding an optional link, which it reports on and validates.
 */
package app.ui

import java.io.Serializable

data class SourceItem(var link: LinkItem? = null) : Serializable, SpidItem {

    override val properties: HashMap<String, String> get() {
        val propertyMap = HashMap<String, String>()
        propertyMap["link"] = if (null == link) "link is not set" else "link is set"
        return propertyMap
    }

    /**
     * Records a missing link as an error at path and returns false; otherwise the link checks
     * itself under path/link, so "a/source" becomes "a/source/link".
     */
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        val link = this.link
        return if (null == link) {
            report.errors.add(ReportItem("Missing source link", this, path))
            return false
        } else {
            return link.checkSpidValidity(report, "$path/link")
        }
    }

    override val spidDescription: String get() {
        return "Item: source"
    }

}
