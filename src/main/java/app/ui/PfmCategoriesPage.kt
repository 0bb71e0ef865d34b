/*
 * Builds a PFMINIT.html request carrying the client categories version, the action and aggregation
 * 1, parsed by PfmInitParser. CategoriesAction prints its lower-case name, e.g. ENABLE becomes
 * "enable".
 */
package app.ui

import com.cic_prod.bad.R

import java.util.Locale

class PfmCategoriesPage(
    clientCategoriesVersion: String?,
    action: CategoriesAction
) : BaseRequest("PFMINIT.html") {

    override fun getTypedResponse(): XmlWebService<PfmInitRequest> {
        return PfmInitParser()
    }

    override fun getParser(): XmlWebService<PfmInitRequest> {
        return PfmInitParser()
    }

    enum class CategoriesAction {
        INIT, ENABLE, DISABLE;

        @Suppress("DEPRECATION")
        override fun toString(): String {
            return name.lowercase(Locale.ENGLISH)
        }
    }

    init {
        addRequestParameter("clientCategoriesVersion", clientCategoriesVersion)
        addRequestParameter("action", action)
        addRequestParameter("aggregation", "1")
        // Only INIT stays on PFMINIT.html; ENABLE and DISABLE replace url with the
        // ws_pfm_update_entry resource.
        if (action != CategoriesAction.INIT) url = MainApplication.instance.getString(R.string.ws_pfm_update_entry)
    }
}
