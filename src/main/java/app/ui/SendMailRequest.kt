/*
 * Builds a send-mail request on BaseEncodedRequest carrying the recipient, subject, message and
 * any attachments, and calls onUpdate once the response parses. Each attachment becomes an
 * AdditionalParameter named with an ASCII-normalized file name, while its filename field keeps the
 * original name.
 */
package app.ui

import okhttp3.MediaType
import org.xml.sax.InputSource

class SendMailRequest(url: String, answeredMailId: Int, recipientId: Int, subject: String,
                      message: String, attachments: java.util.ArrayList<AttachmentFile>?,
                      private val listener: UpdateListener?) : BaseEncodedRequest(url, listener) {

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "send")
        // Every non-positive recipient id is sent as 0, so -5 and 0 produce the same parameter.
        addRequestParameter("recipient_id", if (recipientId > 0) recipientId else 0)
        addRequestParameter("subject", subject)
        addRequestParameter("message", message)
        addRequestParameter("_wsversion", "3")
        if (attachments != null)
            for (attachment in attachments) {
                val newFileName = AppHelpers.normalizeAscii(attachment.filename)
                val parameter = AdditionalParameter(newFileName,
                        contentType = MediaType.parse(attachment.contentType),
                        data = attachment.bytes,
                        filename = attachment.filename)
                // Without a content type the attachment is sent as a plain parameter
                if (parameter.contentType == null)
                    addRequestParameter(parameter.name, parameter.value)
                else
                    requestParameters.add(parameter)
            }
        // answered_mail_id is added only for positive ids, so 0 or less leaves it out entirely.
        if (answeredMailId > 0) addRequestParameter("answered_mail_id", answeredMailId)
    }

    override fun parse(source: InputSource): Boolean {
        val parser = InsertMailResponseHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) publishHandler.post { listener?.onUpdate() }
        return success
    }
}
