package app.ui

import app.ui.WebServiceRequest.HttpMethod
import com.cic_prod.bad.R

/** The follow-up of the user's requests, as notification cards (JSON NotificationsResponse). */
class DemandTrackingRequest : SimpleRequest(EIApplication.instance.getString(R.string.services_demand_tracking)) {
    override fun getParser(): XmlResponseParser<*> = GsonResponseParser(NotificationsResponse::class.java)

    override fun getMethod(): HttpMethod = HttpMethod.GET
}
