package app.ui

/**
 * Requête sur une page de document
 */
class DocumentPageRequest(
    typdos: String,
    refdos: String,
    numtie: String,
    gedapn: String,
    rfl: String,
    sit: String,
    index: Int,
    anx: Int?,
    idctx: String?,
    elempage: Int,
    ficdat: SmartDate,
    codrub: String?,
    start: SmartDate?,
    end: SmartDate?,
    searchval1: String?,
    searchval2: String?,
    searchval3: String?
) : BaseRequest("MMU2_Webservice.aspx?aid=GETFICPAG") {
    /**
     * Both the parser and the typed response are new FileDownloadResponseHandler instances on each
     * call.
     */
    override fun getParser(): XmlResponseParser<*> {
        return FileDownloadResponseHandler()
    }

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>> {
        return FileDownloadResponseHandler()
    }

    /**
     *
     * @param typdos Type dossier
     * @param refdos Ref dossier
     * @param numtie Code tiers
     * @param gedapn Index de dossier ged
     * @param rfl Identifiant de la page
     * @param sit Statut de la page
     * @param index Position du document
     * @param anx Paramètre anx, envoyé s'il est renseigné
     * @param idctx Identifiant de contexte, envoyé s'il est renseigné
     * @param elempage Indice de page
     * @param ficdat Date du fichier
     * @param codrub Code rubrique
     * @param start La date de début de recherche
     * @param end La date de fin de recherche
     * @param searchval1 Première zone de recherche
     * @param searchval2 2e zone de recherche
     * @param searchval3 3e zone de recherche
     */
    init {

        /** Référence dossier  */
        addRequestParameter("refdos", refdos)

        /** Tiers  */
        addRequestParameter("numtie", numtie)

        addRequestParameter("gedapn", gedapn)

        addRequestParameter("rfl", rfl)

        addRequestParameter("sit", sit)

        // index is sent as a string, while elempage and anx are passed as Int.
        addRequestParameter(
            "index",
            index.toString()
        )

        // anx and idctx are added only when non-null. codrub and searchval1 to searchval3 are
        // passed even when null.
        if (anx != null) {
            addRequestParameter(
                "anx",
                anx
            )
        }

        if (idctx != null) {
            addRequestParameter("idctx", idctx)
        }

        // Type de dossier
        addRequestParameter("typdos", typdos)

        addRequestParameter("elempage", elempage)

        // ficdat is required and uses the same short format as start and end.
        addRequestParameter(
            "ficdat",
            ficdat.format(SmartDate.SHORT_WS_DATE_FORMATTER)
        )

        // Page size is fixed at 20 here. DocumentListRequest takes it from the caller instead.
        addRequestParameter(
            "nbelemmaxbypage",
            "20"
        )

        addRequestParameter("codrub", codrub)

        // A date is sent only when both the SmartDate and its inner date are non-null. Otherwise
        // the parameter is omitted.
        if (start != null && start.date != null) {
            addRequestParameter(
                "start",
                start.format(SmartDate.SHORT_WS_DATE_FORMATTER)
            )
        }

        if (end != null && end.date != null) {
            addRequestParameter(
                "end",
                end.format(SmartDate.SHORT_WS_DATE_FORMATTER)
            )
        }

        addRequestParameter("searchval1", searchval1)

        addRequestParameter("searchval2", searchval2)

        addRequestParameter("searchval3", searchval3)

        // Requests version 2 of the web service for every page call.
        addRequestParameter("_wsversion", "2")
    }
}
