/*
 * Builds a form-style (non-JSON) branch search request to the branches service URL, parsed from
 * XML. The init block adds every query parameter, and adds latitude, longitude and address only
 * when they are non-null.
 */
package app.ui

import com.cic_prod.bad.R

class BranchSearchRequest(
        type: String?,
        longitude: String?,
        latitude: String?,
        address: String?,
        limit: String,
        isOpenOnMonday: String,
        isOpenOnSaturday: String
) : AbstractServiceRequest(EIApplication.instance.getString(R.string.IRCCServiceUrl_GetBranches)) {

    override fun isJsonRequest(): Boolean = false

    override fun getParser(): XmlResponseParser<*> = ResponseTypeProviderImpl()

    init {
        addRequestParameter("type", type)
        latitude?.apply { addRequestParameter("latitude", this) }
        longitude?.apply { addRequestParameter("longitude", this) }
        address?.apply { addRequestParameter("address", this) }

        addRequestParameter("limit", limit)
        // The bankGroup parameter is sent only when codeForBankGroup returns a code for the
        // configured bank group key.
        BankGroup.codeForBankGroup(EIApplication.instance.getString(R.string.BankGroupKey))?.toString()?.apply { addRequestParameter("bankGroup", this) }
        addRequestParameter("isOpenOnMonday", isOpenOnMonday)
        addRequestParameter("isOpenOnSaturday", isOpenOnSaturday)
        addRequestParameter("_wsversion", "2")
    }

}
