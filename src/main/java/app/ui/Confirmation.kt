/*
 * Holds a confirmation's title and text, checks that both are present and non-blank by adding
 * errors to an Analysis, and exposes them as a description string and a property map.
 */
package app.ui

import java.io.Serializable

class Confirmation : SpidItem, Serializable {
    var title: String? = null
    var text: String? = null

    constructor(
        title: String? = null,
        text: String? = null
    ) {
        this.title = title
        this.text = text
    }

    /**
     * Both fields are checked on their own, so every problem is reported; null and blank give the
     * same message, and the result is false if either check failed.
     */
    fun checkSpidValidity(analysis: Analysis, reference: String): Boolean {
        var res = true
        title?.let {
            if (it.isBlank()) {
                analysis.errors.add(AnalysisItem("Confirmation title is null or empty", this, reference))
                res = false
            }
        } ?: run {
            analysis.errors.add(AnalysisItem("Confirmation title is null or empty", this, reference))
            res = false
        }
        text?.let {
            if (it.isBlank()) {
                analysis.errors.add(AnalysisItem("Confirmation text is null or empty", this, reference))
                res = false
            }
        } ?: run {
            analysis.errors.add(AnalysisItem("Confirmation text is null or empty", this, reference))
            res = false
        }

        return res
    }

    override val spidDescription: String get() = "Confirmation." +
            " title : $title" +
            " text : $text"

    override val properties: HashMap<String, String> get() {
        val hashMap: HashMap<String, String> = HashMap()
        // Null fields are left out of the map, not stored as empty strings.
        title?.let { hashMap["title"] = it }
        text?.let { hashMap["text"] = it }

        return hashMap
    }
}
