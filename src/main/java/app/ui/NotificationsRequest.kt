/*
 * Requests account notifications with an HTTP GET against the current session's base URL and
 * parses the reply into NotificationsResponse with Gson.
 */
package app.ui

import com.cic_prod.bad.R
import app.ui.WebServiceRequest.HttpMethod

/**
 * Passing true selects the read-notification service path; the default, false, selects the unread
 * one.
 */
class NotificationsRequest(markAsRead: Boolean = false) :
    SimpleRequest(
        EIApplication.instance.getString(
            if (markAsRead) R.string.services_account_notification_read
            else R.string.services_account_notification_unread
        )
    ) {
    override fun getParser(): XmlResponseParser<*> = GsonResponseParser(NotificationsResponse::class.java)

    override fun getBaseUrl(): String = CurrentSession.baseUrl

    override fun getMethod(): HttpMethod = HttpMethod.GET
}
