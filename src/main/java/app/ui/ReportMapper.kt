/*
 * Turns a ValidationReport into a list view model with one section for errors and one for
 * warnings, each present only when that list is non-empty, errors always ahead of warnings. Every
 * report entry becomes a row whose nextContent is a ready-built detail response listing the
 * checked item's properties as key/value rows. Section headers use localized singular or plural
 * strings with the count filled in; all other text comes from the report.
 */
package app.ui

import com.cic_prod.bad.R

object ReportMapper {

    fun buildViewContent(report: ValidationReport): SpidView {
        val items = ArrayList<SpidSection>()

        if (report.errors.isNotEmpty()) {
            // Exactly one error picks the singular string and two or more the plural one; the
            // "count" placeholder is then replaced by the size, so 3 errors give the plural text
            // with 3 in it.
            val counterKey = if (report.errors.size > 1) R.string.validation_ui_error_multiple else R.string.validation_ui_error_single;
            val listTitle = StringFormatter(AppContext.getInstance().getText(counterKey)).format("count", report.errors.size).toString()
            val header = ContentItem(
                layout = "item_list_header",
                outputs = arrayListOf(SpidOutput(SpidOutput.ItemType.LABEL, listTitle, "title"))
            )
            items.add(SpidSection(buildErrorItems(report), header))
        }

        // Warnings use the same header scheme, and because this block runs second, a report with
        // both lists shows errors first.
        if (report.warnings.isNotEmpty()) {
            val counterKey = if (report.warnings.size > 1) R.string.validation_ui_warning_multiple else R.string.validation_ui_warning_single;
            val listTitle = StringFormatter(AppContext.getInstance().getText(counterKey)).format("count", report.warnings.size).toString()
            val header = ContentItem(
                layout = "item_list_header",
                outputs = arrayListOf(SpidOutput(SpidOutput.ItemType.LABEL, listTitle, "title"))
            )
            items.add(SpidSection(buildWarningItems(report), header))
        }

        // A report without a title falls back to the literal "Your view" for the list title.
        return SpidView(
            type = SpidView.ViewType.LIST,
            title = report.title ?: "Your view",
            layout = "holder_list_default",
            sections = items
        )
    }

    private fun buildErrorItems(report: ValidationReport): ArrayList<ContentItem> {
        // Errors and warnings differ only in row template and icon; the rows themselves come from
        // buildItems.
        return buildItems(report, report.errors, ContentItem.Template.TEMPLATE_5, "local://ic_error")
    }

    private fun buildWarningItems(report: ValidationReport): ArrayList<ContentItem> {
        return buildItems(report, report.warnings, ContentItem.Template.TEMPLATE_3, "local://ic_warning")

    }

    private fun buildItems(report: ValidationReport, items: ArrayList<ReportItem>, template: ContentItem.Template?, iconRes: String): ArrayList<ContentItem> {
        val contentList = ArrayList<ContentItem>()
        // Rows keep the order of the source list, and each entry's detail screen is built here,
        // before the user opens it.
        items.forEach { entry ->
            val component = buildItemDetail(report, entry)
            contentList.add(
                ContentItem(
                    layout = "item_generic_simple",
                    nextContent = component,
                    outputs = arrayListOf(
                        SpidOutput(SpidOutput.ItemType.LABEL, entry.name, "title"),
                        SpidOutput(SpidOutput.ItemType.LABEL, entry.position, "text"),
                        SpidOutput(SpidOutput.ItemType.IMAGE, iconRes, "icon")
                    ),
                    template = template
                )
            )
        }
        return contentList
    }

    private fun buildItemDetail(report: ValidationReport, item: ReportItem): SpidResponse {
        val sectionItems = ArrayList<ContentItem>()
        item.checkedItem.properties.entries.forEach { entry ->
            sectionItems.add(
                ContentItem(
                    layout = "item_generic_key_value",
                    outputs = arrayListOf(
                        SpidOutput(SpidOutput.ItemType.LABEL, entry.key, "key"),
                        SpidOutput(SpidOutput.ItemType.LABEL, entry.value, "value")
                    )
                )
            )
        }
        // The detail title is the entry's position unless that is blank or whitespace, in which
        // case the report title is used; a position of "  " therefore yields report.title.
        val contentId = item.position.isNotBlank().takeIf { it }?.let { item.position } ?: report.title

        val header = ContentItem(
            layout = "item_generic_simple",
            outputs = arrayListOf(SpidOutput(SpidOutput.ItemType.LABEL, item.name, "title"))
        )

        // The detail view holds a single section headed by the item's name.
        return SpidResponse(
            v = SpidView(
                type = SpidView.ViewType.DETAIL,
                title = contentId,
                layout = "holder_detail_default",
                sections = arrayListOf(
                    SpidSection(sectionItems, header)
                )
            ),
            // SpidResponse has no no-history flag: the report detail is an ordinary response.
        )
    }
}
