/*
 * Models one screen description and checks that it is consistent. It holds the view type,
 * sections, actions, header and footer items, pagination items and form parameters, and inherits
 * title, layout, id, configurations and navigation type from NavigationItem. Lazy collections
 * gather content items, inputs and condition names from the header, footer and sections.
 * processContent runs the configured UI validators and copies hidden inputs into formParameters.
 * checkSpidValidity adds errors and warnings to a ValidationReport, with a path for each child
 * element, and returns one combined flag.
 */
package app.ui

import java.io.Serializable

class SpidView(
    var type: ViewType? = null,
    var source: SourceItem? = null,
    var sections: ArrayList<SpidSection>? = null,
    var actions: ArrayList<Action>? = null,
    var formParameters: ArrayList<KeyValue>? = null,
    var outputs: ArrayList<SpidOutput>? = null,
    var headerItem: ContentItem? = null,
    var footerItem: ContentItem? = null,
    var analytics: ArrayList<Analytic>? = null,
    var nextPage: PaginationNextItem? = null,
    var refresh: PaginationRefreshItem? = null,
    layout: String? = null,
    title: String? = null,
    subtitle: String? = null,
    id: String? = null,
    configurations: HashMap<String, String>? = null,
    navigationType: NavigationType? = null,
) : NavigationItem(title, layout, subtitle, id, configurations, navigationType), Serializable, SpidItem {

    /**
     * Holds the header first, then the footer, then each section's items in section order. It is
     * lazy, so it is built once on first access and does not reflect later changes to headerItem,
     * footerItem or sections. Sub-items appear only as far as allItems() returns them.
     */
    val allSpidItems: ArrayList<ContentItem> by lazy {
        ArrayList<ContentItem>().apply {
            headerItem?.let { add(it) }
            footerItem?.let { add(it) }
            sections?.forEach { section ->
                addAll(section.allItems())
            }
        }
    }

    /**
     * Same as allSpidItems but without the header and footer items.
     */
    val allSectionsItems: ArrayList<ContentItem> by lazy {
        ArrayList<ContentItem>().apply {
            sections?.forEach { section ->
                addAll(section.allItems())
            }
        }
    }

    /**
     * Gathers the inputs of the header, the footer and every section item; an item with null
     * inputs adds nothing. It feeds the duplicate-name check and the matching of condition names
     * to inputs.
     */
    private val allSpidInputs: ArrayList<SpidInput> by lazy {
        ArrayList<SpidInput>().apply {
            headerItem?.inputs?.let { addAll(it) }
            footerItem?.inputs?.let { addAll(it) }
            sections?.also { sections ->
                addAll(sections.map { it.allItems() }
                    .flatMap { sectionItems ->
                        sectionItems.map { it.inputs ?: ArrayList() }
                            .flatMap { inputs -> inputs }
                    })
            }
        }
    }

    /**
     * For every item that has a condition, ConditionParser gives the left operand; items whose
     * operand parses to null are dropped.
     */
    private val allConditionsName: List<String> by lazy {
        allSpidItems.filter { it.hasCondition() }
            .mapNotNull { ConditionParser(it).leftOperand }
    }

    /**
     * Condition names that match no input name in allSpidInputs. checkSpidValidity reports these
     * only as a warning.
     */
    private val nonValidConditions: List<String> by lazy {
        allConditionsName.filterNot { hasInputForCondition(it) }
    }

    fun isRefreshable() = refresh != null
    fun canDoAction(actionType: Action.ActionType) = getAction(actionType) != null
    /**
     * Returns the first action of the given type; canDoAction just tests this for null.
     */
    fun getAction(actionType: Action.ActionType): Action? = actions?.find { it.type == actionType }

    /**
     * Returns the first action for which isSubmitAction() is true, or null when there are no
     * actions.
     */
    fun getSubmitAction(): Action? {
        return actions?.find { it.isSubmitAction() }
    }

    /**
     * Reads the "groupAllActions" configuration through the inherited boolean lookup.
     */
    fun hasActionsGroupedInOverflow(): Boolean {
        return hasBooleanConfiguration(GROUP_OVERFLOW_CONFIGURATION)
    }

    /**
     * An option menu exists exactly when a LINK action is present.
     */
    fun hasOptionMenu(): Boolean {
        return canDoAction(Action.ActionType.LINK)
    }

    /**
     * Both configured validators run before any item is processed. Hidden inputs are appended to
     * formParameters, so calling this twice adds each pair again, and nothing is added while
     * formParameters is null.
     */
    fun processContent(response: SpidResponse) {
        BaseApplication.getInstance().spidConfiguration().ui.validate(this)
        BaseApplication.getInstance().spidConfiguration().ui.validateWithHeader(this, response)

        allSpidItems.forEach { spidItem ->
            spidItem.nextContent?.processContent()
            spidItem.inputs?.filter { it.type == SpidInput.InputType.HIDDEN }
                ?.forEach { fieldSpec2 ->
                    formParameters?.add(KeyValue(fieldSpec2.name, fieldSpec2.value))
                }
        }
    }

    /**
     * Flattens items depth-first in pre-order: header H with sub-item A, whose sub-item is B,
     * followed by section item S gives H, A, B, S.
     */
    fun getAllSpidItemsWithSubItems(): List<ContentItem> {

        fun getItemsWithSubItems(spidItems: List<ContentItem>): List<ContentItem> {
            val itemsWithSubItems = ArrayList<ContentItem>()

            spidItems.forEach {
                itemsWithSubItems.add(it)
                it.subItems?.run {
                    itemsWithSubItems.addAll(getItemsWithSubItems(this))
                }
            }

            return itemsWithSubItems
        }

        return getItemsWithSubItems(allSpidItems)
    }

    /**
     * Every check runs and records its message instead of returning early, so the report lists all
     * problems at once. The non-short-circuit `and` keeps child checks running even after isValid
     * is already false.
     */
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        var isValid = true

        if (type == null) {
            report.errors.add(ReportItem("Missing view type or incorrect type", this, path))
            isValid = false
        }
        // Type-level checks on navigation type, layout, submit action, title and source are
        // skipped for paging streams and for refreshable views.
        if (streamType != StreamType.PAGING && !isRefreshable()) {
            if (navigationType == null) {
                report.errors.add(ReportItem("Missing or incorrect navigation type", this, path))
                isValid = false
            }
            val layoutCheck = layout
            if (layoutCheck == null) {
                report.errors.add(ReportItem("Missing view layout", this, path))
                isValid = false
            } else {
                // A layout passes only when ErrorAnalyzer.isExternalUrl accepts it.
                if (!ErrorAnalyzer.isExternalUrl(layoutCheck)) {
                    report.errors.add(
                        ReportItem(
                            "Incorrect view layout, this layout is not available or does not exist in the app.",
                            this,
                            path
                        )
                    )
                    isValid = false
                }
            }

            // `&&` binds tighter than `||`: a submit action is required for layout
            // "holder_form_scan", or for FORM views whose layout is not "holder_form_pdf".
            if (isSubmitRequired(layoutCheck, type)) {
                // `!= false` also catches a null actions list: none() returning true and a null
                // list both count as a missing submit action.
                if (actions?.none { it.isSubmitAction() } != false) {
                    report.errors.add(ReportItem("Missing submit action", this, path))
                    isValid = false
                }
            }
            val titleCheck = title
            if (titleCheck == null) {
                report.errors.add(ReportItem("Missing view title", this, path))
                isValid = false
            } else {
                if (titleCheck.isBlank()) {
                    report.errors.add(ReportItem("Empty view title", this, path))
                    isValid = false
                }
            }

            if (type == ViewType.WEB_VIEW) {
                if (source == null) {
                    report.errors.add(ReportItem("Missing view source", this, path))
                    isValid = false
                } else {
                    isValid = isValid and source!!.checkSpidValidity(report, "$path/source")
                }
            }
        }

        // Each section is checked under its indexed path, for example "view/sections[2]" when path
        // is "view".
        sections?.forEachIndexed { index, spidSection ->
            isValid = isValid and spidSection.checkSpidValidity(report, "$path/sections[$index]")
        }

        // Counts SUBMIT, SUBMIT_HINT and SUBMIT_FINAL actions as they appear. Because the error is
        // added inside the loop, three submit actions add the error twice, once at the second and
        // once at the third.
        var submitAction = 0
        actions?.forEachIndexed { index, action ->
            if (action.type == Action.ActionType.SUBMIT || action.type == Action.ActionType.SUBMIT_HINT || action.type == Action.ActionType.SUBMIT_FINAL) {
                submitAction++
            } else if (action.type == Action.ActionType.MAIN_LINK && type == ViewType.LIST) {
                if (action.icon == null) {
                    report.warnings.add(ReportItem("Missing list main action icon", action, "/actions[$index]"))
                }
            }
            if (submitAction > 1) {
                report.errors.add(ReportItem("There cannot be more than one submit action", this, path))
                isValid = false
            }
            isValid = isValid and action.checkSpidValidity(report, "$path/actions[$index]")
        }

        // If any item in the header, footer or sections is SELECTABLE or SELECTED, the view needs
        // a SELECTABLE_SUBMIT action.
        if (hasSelectableItems(allSpidItems) && !canDoAction(Action.ActionType.SELECTABLE_SUBMIT)) {
            report.errors.add(ReportItem("Missing list selectable submit action", this, path))
            isValid = false
        }

        analytics?.forEachIndexed { index, analytic ->
            isValid = isValid and analytic.checkSpidValidity(report, "$path/analytics[$index]")
        }

        // Inside run, `this` is the header item, so checkSpidValidity and layout here refer to it.
        // A header whose layout is among the configured header layouts is also checked as a filter
        // item.
        headerItem?.run {
            isValid = isValid and checkSpidValidity(report, "$path/headerItem")
            if (BaseApplication.getInstance().spidConfiguration().ui.headerLayouts.value.contains(this.layout)) {
                // we are on filtering item
                isValid = isValid and checkFilterItem(report, path, this)
            }
        }
        footerItem?.run {
            isValid = isValid and checkSpidValidity(report, "$path/footerItem")
        }
        refresh?.run {
            isValid = isValid and checkSpidValidity(report, "$path/PaginationRefresh")
        }
        nextPage?.run {
            isValid = isValid and checkSpidValidity(report, "$path/PaginationNext")
        }

        // Checked only when the key is present; a null result from parseLoadingMode means the
        // value was not recognised.
        if (configurations?.containsKey("dynamicLoadingMode") == true && FormController.LoadingModeParser.parseLoadingMode(
                this
            ) == null
        ) {
            report.errors.add(ReportItem("Incorrect dynamic loading mode in configurations", this, path))
            isValid = false
        }

        // Duplicates are searched across header, footer and section inputs together.
        val duplicateInputsName = getDuplicateInputsName(allSpidInputs)
        if (duplicateInputsName.isNotEmpty()) {
            report.errors.add(
                ReportItem(
                    "At least two inputs have the following names : $duplicateInputsName",
                    this,
                    path
                )
            )
            isValid = false
        }

        // Unmatched condition names only add a warning and leave isValid unchanged.
        nonValidConditions.also {
            if (it.isNotEmpty()) {
                report.warnings.add(
                    ReportItem(
                        "There is no input for the following conditions : $it",
                        this,
                        path
                    )
                )
            }
        }

        return isValid
    }

    /**
     * A filter header needs exactly one input, of type LISTPICKER, and a link. A list picker with
     * no elements is only a warning. The link is checked whatever the input checks found.
     */
    private fun checkFilterItem(report: ValidationReport, path: String, headerItem: ContentItem): Boolean {
        val inputs = headerItem.inputs
        var isValid = true
        if (inputs.isNullOrEmpty()) {
            report.errors.add(ReportItem("Filter item has no associated input", this, path))
            isValid = false
        } else if (inputs[0].type != SpidInput.InputType.LISTPICKER || inputs.size > 1) {
            report.errors.add(ReportItem("Filter input must be unique and must be a ListPicker", this, path))
            isValid = false
        } else {
            val spidListPicker = inputs[0].inputItems

            if (spidListPicker.isNullOrEmpty())
                report.warnings.add(ReportItem("Filter has no elements", this, path))
        }
        if (headerItem.link == null) {
            report.errors.add(ReportItem("Filter must specify a link", this, path))
            isValid = false
        }
        return isValid
    }

    override val spidDescription: String get() {
        return "Item: view; Type: $type; Title: $title"
    }

    /**
     * Entries specific to a type are added only when type matches it or is null. Null lists render
     * through string templates, for example "null sections".
     */
    override val properties: HashMap<String, String> get() {
        return HashMap<String, String>().apply {
            if (type == null || type == ViewType.WEB_VIEW)
                put("source", if (source != null) "source is set" else "no source is set")
            put("type", type.toString())
            put("title", title.orEmpty())
            put("layout", layout.orEmpty())
            put("navigation type", navigationType.toString())
            put("sections", "${sections?.size} sections")
            put("actions", "${actions?.size} actions")
            put("analytics", "${analytics?.size} analytics")
            put("header item", if (headerItem != null) "header item is set" else "no header item is set")
            put("footer item", if (footerItem != null) "footer item is set" else "no footer item is set")
            if (type == null || type == ViewType.LIST) {
                put("paginated", (nextPage != null).toString())
                put("refreshable", (refresh != null).toString())
            }
            if (type == null || type == ViewType.FORM) {
                put(
                    "form parameters",
                    formParameters?.let {
                        if (it.isNotEmpty())
                            it.joinToString(separator = "\n"){ "${it.key} : ${it.value}" }
                        else
                            "no form parameters"
                    } ?: "no form parameters")
            }
            put(
                "configurations",
                configurations?.let {
                    if (it.isNotEmpty())
                        it.map { "${it.key} : ${it.value}" }.joinToString(separator = "\n")
                    else
                        "no configurations"
                } ?: "no configurations"
            )
        }
    }
    /**
     * Compares the condition name with each collected input name for exact equality.
     */
    private fun hasInputForCondition(conditionName: String): Boolean {
        return allSpidInputs.any { it.name == conditionName }
    }

    /**
     * Inputs with a null name are ignored. Names [a, b, a, a] give [a]: each name is counted
     * across the whole list, and distinct() keeps one copy.
     */
    private fun getDuplicateInputsName(inputsList: ArrayList<SpidInput>): List<String> {
        val inputsNameList = inputsList.mapNotNull { it.name }
        return inputsNameList.filter { name -> inputsNameList.count { it == name } > 1 }.distinct()
    }

    /**
     * Both SELECTABLE and SELECTED count as selectable.
     */
    private fun hasSelectableItems(items: ArrayList<ContentItem>): Boolean {
        return items.any { it.selectionState == ContentItem.SelectionState.SELECTABLE || it.selectionState == ContentItem.SelectionState.SELECTED }
    }
    /**
     * Returns true for layout "holder_form_scan" whatever the type, and for FORM views unless the
     * layout is "holder_form_pdf".
     */
    private fun isSubmitRequired(layout: String?, viewType: ViewType?): Boolean {
        return layout == "holder_form_scan" || viewType == ViewType.FORM && layout != "holder_form_pdf"
    }

    enum class ViewType {
        LIST,
        FORM,
        DETAIL,
        WEB_VIEW,
        MENU
    }

    companion object {
        /**
         * Configuration key read by hasActionsGroupedInOverflow.
         */
        private const val GROUP_OVERFLOW_CONFIGURATION = "groupAllActions"
    }
}
