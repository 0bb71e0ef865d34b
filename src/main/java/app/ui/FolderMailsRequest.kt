/*
 * Loads one page of mails from a folder. It builds a mail-list model from the parsed mails with
 * MailApiCalls.buildMailList, passing along the same folder and firstItemNb that shaped the query.
 */
package app.ui

import org.xml.sax.InputSource

class FolderMailsRequest(url: String = MailApiCalls.messagingUrl,
                         private val folder: MailFolder, nbMailsPerPage: Int,
                         private val firstItemNb: String? = null,
                         private val listener: ModelCallback? = null) : BaseRequest(url, listener) {
    override fun getParser(): XmlResponseParser<*>? =
        MailsParser()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        MailsParser()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_folder_mails")
        addRequestParameter("folder_id", folder.folderType.id)
        addRequestParameter("nb_mails_per_page", nbMailsPerPage)
        // starting_item is one past firstItemNb, or 1 when firstItemNb is null; for example "20"
        // gives 21. parseInt throws NumberFormatException if firstItemNb is not a decimal integer.
        addRequestParameter("starting_item", if (firstItemNb != null) Integer.parseInt(firstItemNb) + 1 else 1)
    }

    override fun parse(source: InputSource): Boolean {
        val parser = MailsParser()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) publishHandler.post {
            listener?.onModel(MailApiCalls.buildMailList(folder, firstItemNb, parser.mails))
        }
        return success
    }
}
