/*
 * Describes one chart for the UI: interaction mode, an optional origin value with its description,
 * legend placement and style, and a list of ChartItem entries. The legend enums pair each choice
 * with the charting library's Legend form, orientation and alignment constants, so a consumer can
 * read those constants straight from the enum. properties flattens the spec into a string map.
 * checkSpidValidity first validates each item, writing problems into the shared ValidationReport
 * under paths built from the caller's position, then rejects PIE items mixed with other item
 * types.
 */
package app.ui

import com.github.mikephil.charting.components.Legend
import java.io.Serializable
import java.util.HashMap

data class ChartSpec(var interaction: ChartInteraction? = null,
                     var origin: OutputValue? = null,
                     var originDescription: String? = null,
                     var legendPosition: LegendPosition? = null,
                     var legendTemplate: LegendTemplate? = null,
                     var data: ArrayList<ChartItem>?) : SpidItem, Serializable {

    /**
     * Each template fixes both the legend marker shape and the direction in which legend entries
     * are laid out.
     */
    enum class LegendTemplate(val form: Legend.LegendForm, val orientation: Legend.LegendOrientation) {
        VERTICAL_LINE(Legend.LegendForm.LINE, Legend.LegendOrientation.VERTICAL),
        HORIZONTAL_LINE(Legend.LegendForm.LINE, Legend.LegendOrientation.HORIZONTAL),
        VERTICAL_SQUARE(Legend.LegendForm.SQUARE, Legend.LegendOrientation.VERTICAL),
        HORIZONTAL_SQUARE(Legend.LegendForm.SQUARE, Legend.LegendOrientation.HORIZONTAL),
        VERTICAL_CIRCLE(Legend.LegendForm.CIRCLE, Legend.LegendOrientation.VERTICAL),
        HORIZONTAL_CIRCLE(Legend.LegendForm.CIRCLE, Legend.LegendOrientation.HORIZONTAL),
    }

    /**
     * Side positions centre on the other axis, e.g. LEFT is vertically centred and left aligned,
     * while corner positions set both axes and CENTER centres both.
     */
    enum class LegendPosition(val verticalAlignment: Legend.LegendVerticalAlignment, val horizontalAlignement: Legend.LegendHorizontalAlignment) {
        LEFT(
            Legend.LegendVerticalAlignment.CENTER,
            Legend.LegendHorizontalAlignment.LEFT
        ),
        RIGHT(
            Legend.LegendVerticalAlignment.CENTER,
            Legend.LegendHorizontalAlignment.RIGHT
        ),
        TOP(
            Legend.LegendVerticalAlignment.TOP,
            Legend.LegendHorizontalAlignment.CENTER
        ),
        BOTTOM(
            Legend.LegendVerticalAlignment.BOTTOM,
            Legend.LegendHorizontalAlignment.CENTER
        ),
        TOP_LEFT(
            Legend.LegendVerticalAlignment.TOP,
            Legend.LegendHorizontalAlignment.LEFT
        ),
        TOP_RIGHT(
            Legend.LegendVerticalAlignment.TOP,
            Legend.LegendHorizontalAlignment.RIGHT
        ),
        BOTTOM_LEFT(
            Legend.LegendVerticalAlignment.BOTTOM,
            Legend.LegendHorizontalAlignment.LEFT
        ),
        BOTTOM_RIGHT(
            Legend.LegendVerticalAlignment.BOTTOM,
            Legend.LegendHorizontalAlignment.RIGHT
        ),
        CENTER(
            Legend.LegendVerticalAlignment.CENTER,
            Legend.LegendHorizontalAlignment.CENTER
        ),
    }

    enum class ChartInteraction {
        ZOOM,
        DRAG,
        SELECT,
        ALL,
        NONE
    }

    /**
     * True only when the item types, after ListUtils.distinct, number more than one; a null data
     * list counts as zero types and so gives false.
     */
    val hasCombinedData: Boolean
        get() {
            return (data?.let { ListUtils.toList(ListUtils.distinct(it.map { item -> item.type })) }?.size ?: 0) > 1
        }

    override val spidDescription: String
        get() = this.toString()

    /**
     * Builds a new map on each read; null enums become empty strings, and origin is reported only
     * as set or not set, never its contents.
     */
    override val properties: HashMap<String, String>
        get() {
            val customProperties = HashMap<String, String>()
            customProperties["interaction"] = this.interaction?.name ?: ""
            customProperties["origin"] = if (this.origin != null) "origin is set" else "origin is not set"
            customProperties["originDescription"] = this.originDescription ?: ""
            customProperties["legendPosition"] = this.legendPosition?.name ?: ""
            customProperties["legendTemplate"] = this.legendTemplate?.name ?: ""
            // A null list renders as "null data" through the string template.
            customProperties["data"] = "${this.data?.size} data"
            return customProperties
        }

    /**
     * Returns false if any item or the mix of types is invalid, and appends every problem to
     * report rather than stopping at the first one.
     */
    fun checkSpidValidity(report: ValidationReport, position: String): Boolean {
        var internalValidity = true

        // Check data validity
        if (this.data != null) {
            for ((index, d) in this.data!!.withIndex()) {
                // The item check sits before the && so that every item is still validated and
                // reported, even after an earlier item has failed.
                internalValidity = d.checkSpidValidity(report, "$position/data[$index]") && internalValidity
            }
        }

        // Check for invalid combination of types
        val types = this.data?.let { ListUtils.toList(ListUtils.distinct(it.map { item -> item.type })) }
        // E.g. a PIE item at index 2 plus an item of another type at index 0 gives two distinct
        // types, so one error is added at data[2]; several PIE items still produce a single error,
        // located at the first one.
        if (types?.size ?: 0 > 1
                && types?.contains(ChartItem.ChartType.PIE) == true) {
            val pie = this.data?.firstOrNull { it.type == ChartItem.ChartType.PIE }
            if (pie != null) report.errors.add(ReportItem("Incompatible types found. You cannot combine PIE with other types", pie, "$position/data[${this.data?.indexOf(pie)}]"))
            internalValidity = false
        }

        return internalValidity
    }

}
