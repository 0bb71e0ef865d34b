package app.ui

/**
 * Requête sur une liste de documents
 *
 * @param typdos            Type de document
 * @param refdos            Référence document
 * @param numtie            Numéro du Tiers
 * @param start             Date de début de recherche
 * @param end               Date de fin de recherche
 * @param currentPage       Page en cours de consultation
 * @param nbElemMaxByPage   Nombre d'éléments maximum par page
 */
class DocumentListRequest(
    typdos: String, refdos: String, numtie: String,
    codrub: String = "", start: SmartDate? = null,
    end: SmartDate? = null, searchval1: String = "", searchval2: String = "",
    searchval3: String = "", currentPage: Int = 1, nbElemMaxByPage: Int,
    idctx: String? = null
) : BaseRequest(EIApplication.instance.getString(2131822302)) {
    /**
     * Each call returns a new FilesHandler.
     */
    override fun getParser(): XmlResponseParser<*>? {
        return FilesHandler()
    }

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>> {
        return FilesHandler()
    }

    /**
     * currentPage is kept as a public field. The other arguments only become request parameters.
     */
    @JvmField
    val currentPage: Int

    init {
        this.currentPage = currentPage

        addRequestParameter("typdos", typdos)

        addRequestParameter("refdos", refdos)

        // Code client
        addRequestParameter(
            "numtie",
            numtie
        )

        // With the defaults, codrub and searchval1 to searchval3 are sent as empty strings rather
        // than omitted.
        addRequestParameter("codrub", codrub)

        if (start != null && start.date != null) {
            addRequestParameter(
                "start",
                start.format(SmartDate.SHORT_WS_DATE_FORMATTER)
            )
        }

        // start and end are sent only when both the SmartDate and its inner date are non-null.
        if (end != null && end.date != null) {
            addRequestParameter(
                "end",
                end.format(SmartDate.SHORT_WS_DATE_FORMATTER)
            )
        }

        addRequestParameter("searchval1", searchval1)

        addRequestParameter("searchval2", searchval2)

        addRequestParameter("searchval3", searchval3)

        // currentPage defaults to 1. nbElemMaxByPage has no default, so every caller must supply
        // it.
        addRequestParameter("currentpage", currentPage.toString())

        addRequestParameter(
            "nbelemmaxbypage",
            nbElemMaxByPage.toString()
        )

        // idctx is added only when non-null.
        if (idctx != null) {
            addRequestParameter("idctx", idctx)
        }

        addRequestParameter("_wsversion", "2")
    }
}
