/*
 * Describes an action tied to a named position, matched against view resource entry names, checked
 * for completeness and listed with its position among its properties.
 */
package app.ui

import java.io.Serializable
import java.util.HashMap

class PositionedAction(

	var position: String? = null,

	link: LinkItem? = null,
	title: String? = null,
	icon: String? = null,
	type: Action.ActionType? = null

) : Action(link, title, icon, type), Serializable {

	fun isAtPosition(id: Int) : Boolean {
        // True when the resource entry name of id equals position, so a null position never
        // matches.
        return Spid.instance.resources.getResourceEntryName(id) == position
    }

	override fun checkSpidValidity(report: ValidationReport, path: String): Boolean {

        var validity = true
        // Both checks run even after one fails, so one pass reports every problem.
        if (link == null) {
            validity = false
            report.errors.add(ReportItem("Missing action link", this, path))

        } else {
            validity = validity and link!!.checkSpidValidity(report, path)
        }

        if (position.isNullOrBlank()) {
            validity = false
            report.errors.add(ReportItem("Missing or invalid position", this, path))
        }
        return validity
	}

	override val properties: HashMap<String, String>
        get() = super.properties.apply {
            put("position", position ?: "")
        }
}
