package app.ui

import app.ui.WebServiceRequest.HttpMethod
import com.cic_prod.bad.R

/** The announcements service: the current outage announcement, if any (JSON AnnouncementResponse). */
class AnnouncementRequest : SimpleRequest(EIApplication.instance.getString(R.string.services_announcement)) {
    override fun getParser(): XmlResponseParser<*> = GsonResponseParser(AnnouncementResponse::class.java)

    override fun getMethod(): HttpMethod = HttpMethod.GET
}
