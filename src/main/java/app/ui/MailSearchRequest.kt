/*
 * Builds a web-service version 3 request with numtie, a page size and an optional idctx. The URL
 * comes from a string resource read through EIApplication.instance, so that instance must exist
 * before construction.
 */
package app.ui

import com.cic_prod.bad.R

class MailSearchRequest(numTie: String, nbElemMaxByPage: Int, idCtx: String? = null) : BaseRequest(EIApplication.instance.getString(R.string.service_folder_list)) {

    init {
        addRequestParameter("numtie", numTie)
        addRequestParameter("nbelemmaxbypage", nbElemMaxByPage.toString())
        if (idCtx != null) addRequestParameter("idctx", idCtx)
        addRequestParameter("_wsversion", "3")
    }

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        FolderListResponseHandler()

    override fun getParser(): XmlResponseParser<*>? =
        FolderListResponseHandler()
}
