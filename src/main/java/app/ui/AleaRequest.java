/*
 * Builds a request for the topic named by databaseEnrolment_topic that carries a device id and an
 * alea value. Both parser hooks return a new ExistsEnrolmentResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class AleaRequest extends BaseRequest {
    
    
    public AleaRequest(String deviceId, String alea) {
        super(EIApplication.instance.getString(R.string.databaseEnrolment_topic));

        // The version is fixed at 5 here, unlike the requests that pick 5 or 3 from an enrolment
        // value.
        addRequestParameter("_wsversion", "5");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("deviceId", deviceId);    
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        addRequestParameter("alea", alea);
    }

    @Override
    public final XmlResponseParser getParser() {
        return new ExistsEnrolmentResponseHandler();
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new ExistsEnrolmentResponseHandler();
    }
    
}
