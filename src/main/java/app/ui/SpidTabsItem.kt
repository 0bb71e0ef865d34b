/*
 * Describes a tabs section: its source, tab entries and an optional header section, which is
 * wrapped on demand into a detail response. checkSpidValidity adds errors and warnings to a report
 * and returns whether the layout and header passed; properties and spidDescription give a summary
 * for reporting.
 */
package app.ui

import java.io.Serializable

/**
 * Represent a section with multiple tabs.
 */
class SpidTabsItem(
        var source: SourceItem? = null,
        var tabViews: ArrayList<TabEntry>? = null,
        var headerSection: SpidSection? = null,
        title: String? = null,
        layout: String? = null,
        subtitle: String? = null,
        description: String? = null,
        properties: HashMap<String, String>? = null,
        navigationType: NavigationType? = null
) : NavigationItem(title, layout, subtitle, description, properties, navigationType), Serializable, SpidItem {

    // built from the header section on first access, as long as it stays null
    var sectionHeaderView: SpidResponse? = null
        get() {
            // Cached only once built; while headerSection is null the result stays null and is
            // recomputed on every read.
            if (field == null) {
                val header = headerSection
                field = if (header != null) SpidResponse(
                        v = SpidView(
                                type = SpidView.ViewType.DETAIL,
                                sections = arrayListOf(header),
                                layout = "holder_detail_default"
                        )
                ) else null
            }
            return field
        }

    fun checkSpidValidity(validationReport: ValidationReport, structure: String): Boolean {
        // check the layout
        val resolvedLayout = layout
        var layoutIsKO = false
        // Example: a null layout adds an error, skips the header check and makes the result false.
        if(resolvedLayout == null){
            layoutIsKO = true
            validationReport.errors.add(ReportItem(
                    name = "Missing view layout",
                    checkedItem = this,
                    position = structure
            ))
        }
        else if(!ErrorAnalyzer.isExternalUrl(resolvedLayout)) {
            layoutIsKO = true
            validationReport.errors.add(ReportItem(
                    name = "Incorrect view layout, this layout is not available or does not exist in the app.",
                    checkedItem = this,
                    position = structure
            ))
        }

        // check the warnings
        if(tabViews?.any { it.source?.view == null && it.source?.link == null } == true){
            // Warnings, like this one for tabs with neither a view nor a link source, never change
            // the returned result.
            validationReport.warnings.add(ReportItem(
                    name = "Some Spid tabs don't have a source defined.",
                    checkedItem = this,
                    position = structure
            ))
        }
        // check if there are some tabs that has the refresh on display set
        if(tabViews?.any { it.source?.view?.hasRefreshOnDisplay() == true } == true){
            validationReport.warnings.add(ReportItem(
                    name = "Some tabs has the refresh on display configuration set, but are embedded in the parent page. Therefore, they will not be reloaded.",
                    checkedItem = this,
                    position = structure
            ))
        }

        // error if tabs has header, but is not embedded
        if(sectionHeaderView != null && layout != "holder_tabs_embedded"){
            // Reading sectionHeaderView above builds and caches the header response; this error
            // goes into the report but does not change the returned result.
            validationReport.errors.add(ReportItem(
                    name = "Spid tabs with header section must have the holder_tabs_embedded layout.",
                    checkedItem = this,
                    position = structure
            ))
        }

        // the header is validated only when the layout is valid
        var headerIsKO = false
        // A missing headerSection counts as valid; its path in the report is structure plus
        // /headerSection, so tabs becomes tabs/headerSection.
        if(!layoutIsKO){
            // validate the header
            headerIsKO = headerSection?.checkSpidValidity(validationReport, "$structure/headerSection") == false
        }
        return !layoutIsKO && !headerIsKO
    }

    /**
     * Built anew on each read with three keys only; a null title or layout becomes an empty
     * string, and the map passed to the constructor is not included.
     */
    override val properties: HashMap<String, String> get() {
        val props = HashMap<String, String>()
        props["title"] = title ?: ""
        props["layout"] = layout ?: ""
        props["navigation type"] = navigationType.toString()
        return props
    }

    /**
     * Fixed text, the same for every tabs item.
     */
    override val spidDescription: String
        get() = "Item: tabs;"
}
