/*
 * Builds a request for the pushRegistration_topic topic from a device id and five caller values.
 * The values are mapped in order to applicationVersion, pushId, transactionValidationId, random
 * and validationToken. Both parser hooks return a new StringResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class PushRegistrationRequest extends BaseRequest {

    
    public PushRegistrationRequest(String enrolmentNombre, String deviceId, String customValue1, String customValue2, String customValue3, String customValue4, String customValue5) {
        super(EIApplication.instance.getString(R.string.pushRegistration_topic));

        // The enrolment value only picks the version: 5 when WsVersion supports it, otherwise 3.
        // It is not sent as a parameter.
        addRequestParameter("_wsversion", WsVersion.Companion.supportsVersion5(enrolmentNombre) ? "5" : "3");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("deviceId", deviceId);
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());              
        addRequestParameter("applicationVersion", customValue1);
        addRequestParameter("pushId", customValue2);
        addRequestParameter("transactionValidationId", customValue3);
        addRequestParameter("random", customValue4);
        addRequestParameter("validationToken", customValue5);

    }
    
    @Override
    public final XmlResponseParser getParser() {
        return new StringResponseHandler();
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new StringResponseHandler();
    }

}
