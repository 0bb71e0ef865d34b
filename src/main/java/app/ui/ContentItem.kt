/*
 * Models one item of a content tree. It is deserialized with Gson and is Serializable, and it
 * holds a layout name, navigation targets, nested sub-items, inputs, outputs and actions. Small
 * query helpers answer questions about selection, clickability, visibility and output lookup.
 * updateValueFrom merges a newer copy of the item into this one. checkSpidValidity walks the tree
 * recursively and adds its findings to one shared ValidationReport. Layout handling resolves names
 * through AppContext.context resources, so that context must be ready before those methods run.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import com.cic_prod.bad.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Visibility is private so that callers read it through getVisibility, which supplies a default.
 * subActions maps to the JSON key "subactions".
 */
data class ContentItem(var link: LinkItem? = null,

                       var layout: String? = null,

                       var error: String? = null,

                       var condition: String? = null,

                       var selectionState: SelectionState? = null,

                       var nextContent: SpidResponse? = null,

                       var subItems: ArrayList<ContentItem>? = null,

                       var outputs: ArrayList<SpidOutput>? = null,

                       var inputs: ArrayList<SpidInput>? = null,

                       var actions: ArrayList<PositionedAction>? = null,

                       @SerializedName(value = "subactions") var subActions: ArrayList<PositionedAction>? = null,

                       private var visibility: Visibility? = null,

                       var uuid: String? = null,

                       var name: String? = null,

                       var template: Template? = null,

                       var isDrawDivider: Boolean = true,

                       var chart: ChartSpec? = null) : Serializable, SpidItem {

    enum class SelectionState {
        SELECTED,
        SELECTABLE,
        NOT_SELECTABLE
    }

    enum class Visibility {
        HIDDEN,
        VISIBLE
    }

    enum class Template {
        DEFAULT,
        TEMPLATE_1,
        TEMPLATE_2,
        TEMPLATE_3,
        TEMPLATE_4,
        TEMPLATE_5,
        TEMPLATE_6,
        TEMPLATE_7
    }

    /**
     * A null selection state counts as not selectable, just like NOT_SELECTABLE.
     */
    val isSelectable: Boolean get() {
        return selectionState == SelectionState.SELECTABLE || selectionState == SelectionState.SELECTED
    }

    val isClickable: Boolean get() {
        return link != null || nextContent != null
    }
    fun isVisible(): Boolean {
        return getVisibility() == Visibility.VISIBLE
    }

    fun hasCondition(): Boolean {
        // A whitespace-only condition such as "  " counts as having no condition; hasError applies
        // the same rule to error.
        return condition != null && !condition!!.isBlank()
    }

    fun hasInputs(): Boolean {
        return (inputs?.size ?: 0) > 0
    }

    fun hasError(): Boolean {
        return error != null && !error!!.isBlank()
    }

    // An unset visibility counts as visible
    fun getVisibility(): Visibility {
        return visibility ?: Visibility.VISIBLE
    }

    fun hasOutput(position: String): Boolean {
        return findOutput(position) != null
    }

    fun hasOutput(position: Int): Boolean {
        return findOutput(position) != null
    }

    /**
     * Returns the first output whose position string matches exactly, or null when outputs is null
     * or nothing matches.
     */
    fun findOutput(position: String): SpidOutput? {
        return outputs?.find { p -> p.position == position }
    }

    /**
     * Unlike the String overload, matching is left to each SpidOutput's isAtPosition.
     */
    fun findOutput(position: Int): SpidOutput? {
        return outputs?.find { p -> p.isAtPosition(position) }
    }

    fun isTemplateNullOrDefault(): Boolean {
        return template == null || template == Template.DEFAULT
    }

    /**
     * Stores the resource entry name, not the numeric id. isLayoutEqualsToResource compares
     * against that same entry name.
     */
    fun setLayoutFromResource(layoutRes: Int) {
        val resources = AppContext.context.resources
        layout = resources.getResourceEntryName(layoutRes)
    }

    fun isLayoutEqualsToResource(layoutResId: Int): Boolean {
        val resources = AppContext.context.resources
        val layoutName = resources.getResourceEntryName(layoutResId)
        return layout == layoutName
    }

    /**
     * Link, error, nextContent, outputs and visibility are overwritten as they are, including with
     * nulls. Inputs are merged by name instead: each incoming input updates every existing input
     * with the same name. Incoming inputs with no match are dropped, and nothing is merged when
     * this item has no inputs.
     */
    fun updateValueFrom(item: ContentItem) {
        this.link = item.link
        this.error = item.error
        this.nextContent = item.nextContent
        this.outputs = item.outputs
        item.inputs?.forEach { input ->
            inputs?.filter { i -> i.name == input.name }?.forEach { fi -> fi.updateValueFrom(input) }
        }
        this.visibility = item.visibility
    }

    override fun toString(): String {
        return "Item: item; Layout: $layout; UUID: $uuid"
    }

    /**
     * Uses the non-short-circuit and, so every check and every child still runs after a failure
     * and the report collects all problems. For example, a missing layout plus one bad sub-item
     * yields two errors and false.
     */
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        var isValid = true
        if (layout == null) {
            report.errors.add(ReportItem("Missing item layout", this, path))
            isValid = false
        } else if (!LayoutRegistry.isAvailable(layout)) {
            report.errors.add(ReportItem("Incorrect item layout, this layout is not available or does not exist in the app.", this, path))
            isValid = false
        }
        isValid = isValid and (link?.checkSpidValidity(report, path) ?: true)

        if (isSelectable && (name == null || name!!.isBlank())) {
            report.errors.add(ReportItem("Missing item name.", this, path))
            isValid = false
        }
        if (hasCondition()) {
            // This deprecation is only a warning, yet it still makes the result false.
            report.warnings.add(ReportItem("Conditions are deprecated", this, ""))
            isValid = false
        }

        // Child paths nest. For example, the third output of the first sub-item under "root" is
        // reported at "root/subitems[0]/outputs[2]".
        subItems?.forEachIndexed { index, item ->
            isValid = isValid and item.checkSpidValidity(report, "$path/subitems[$index]")
        }
        outputs?.forEachIndexed { index, item ->
            isValid = isValid and item.checkSpidValidity(report, "$path/outputs[$index]")
        }
        inputs?.forEachIndexed { index, item ->
            isValid = isValid and item.checkSpidValidity(report, "$path/inputs[$index]")
        }
        actions?.forEachIndexed { index, item ->
            isValid = isValid and item.checkSpidValidity(report, "$path/actions[$index]")
        }
        subActions?.forEachIndexed { index, item ->
            isValid = isValid and item.checkSpidValidity(report, "$path/subActions[$index]")
        }
        // The layout is inflated only to check for a lisa_holder view. Any exception during lookup
        // or inflation is swallowed, so no error is added in that case.
        if (subItems?.isNotEmpty() == true && layout != null) {
            try {
                val inflater = LayoutInflater.from(AppContext.context)
                val view = inflater.inflate(if (layout != null) ResourceLookup.getLayoutId(AppContext.context, layout!!) else 0, null)
                val lisaHolder = view.findViewById<View>(R.id.lisa_holder)
                if (lisaHolder == null) {
                    report.errors.add(ReportItem("Item has subitems but its layout does not support it", this, path))
                    isValid = false
                }
            } catch (e: Exception) {

            }
        }
        chart?.checkSpidValidity(report, path)
        return isValid
    }

    override val spidDescription: String get() {
        return toString()
    }

    /**
     * Builds a text-only snapshot for display. Missing strings become "", and a null list prints
     * as "null subitems" rather than a count.
     */
    override val properties: HashMap<String, String> get() {
        val hashMap = HashMap<String, String>()
        hashMap["link"] = if (link != null) "link is set" else "link is not set"
        hashMap["layout"] = layout ?: ""
        hashMap["error"] = error ?: ""
        hashMap["condition"] = condition ?: ""
        hashMap["selectionState"] = "$selectionState"
        hashMap["next content"] = if (nextContent != null) "next content is set" else "next content is not set"
        hashMap["subitems"] = "${subItems?.size} subitems"
        hashMap["outputs"] = "${outputs?.size} outputs"
        hashMap["inputs"] = "${inputs?.size} inputs"
        hashMap["actions"] = "${actions?.size} actions"
        hashMap["subActions"] = "${subActions?.size} subActions"
        hashMap["visibility"] = getVisibility().toString()
        hashMap["uuid"] = uuid ?: ""
        hashMap["name"] = name ?: ""
        hashMap["template"] = "$template"
        hashMap["chart"] = if (chart != null) "chart is set" else "chart is not set"
        return hashMap
    }
}
