package app.ui

/**
 * Updates the PFM selection of an account (PFMAccountsManager.html).
 */
class AccountSelectionPage constructor(
    url: String = "PFMAccountsManager.html",
    webId: String,
    @JvmField val isSelected: Boolean?
) : BaseRequest(url) {

    override fun getTypedResponse(): XmlWebService<QuoteRequest> {
        return ReturnStatusParser()
    }

    override fun getParser(): XmlWebService<QuoteRequest> {
        return ReturnStatusParser()
    }

    init {
        // The PFM account webid ID (Required field)
        addRequestParameter("webid", webId)

        // Action to process
        addRequestParameter("action", "UPDATE")

        // Set PFM account selection
        // - 1 : Selected
        // - 0 : Unselected
        addRequestParameter("is_selected", if (isSelected == true) "1" else "0")
    }
}
