/*
 * Builds a request, by default to banque/PFMPRC.html, with sync mode, stats start date, categorize
 * 1, aggregation 1 or 0 and _wsversion 4. The reply is parsed by PfmAccountInfoHandler.
 */
package app.ui

/**
 * Call the PFM architecture
 */
class PfmSyncPage constructor(
    url: String = "banque/PFMPRC.html",
    syncMode: SyncMode,
    dateStartStats: SmartDate?,
    aggregation: Boolean
) : BaseRequest(url) {

    override fun getTypedResponse(): XmlWebService<AggregationStatusResponse> {
        return PfmAccountInfoHandler()
    }

    override fun getParser(): XmlWebService<AggregationStatusResponse> {
        return PfmAccountInfoHandler()
    }

    enum class SyncMode(val type: String) {
        ALL("all"),
        NONE("none"),
        /**
         * toString returns type, so DEFAULT prints as an empty string.
         */
        DEFAULT("");

        override fun toString(): String {
            return type
        }
    }

    init {
        addRequestParameter("synchronize", syncMode)
        addRequestParameter("dateStartStats", dateStartStats)
        addRequestParameter("categorize", 1)
        addRequestParameter("aggregation", if (aggregation) "1" else "0")
        addRequestParameter("_wsversion", "4")
    }
}
