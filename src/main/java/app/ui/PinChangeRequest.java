/*
 * Builds a PIN change request for the publish_topic topic that carries the device id, the new PIN
 * and the validation values. It extends PlainRequest and passes null as its second constructor
 * argument. Both parser hooks return a new StringResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class PinChangeRequest extends PlainRequest {    

    public PinChangeRequest(String enrolmentNombre, String deviceId, String newPin, String enrolmentSignature, String enrolmentSerial, String enrolmentNonce) {
        super(EIApplication.instance.getString(R.string.publish_topic), null);

        // The enrolment value only picks the version: 5 when WsVersion supports it, otherwise 3.
        addRequestParameter("_wsversion", WsVersion.Companion.supportsVersion5(enrolmentNombre) ? "5" : "3");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        addRequestParameter("deviceId", deviceId);
        addRequestParameter("newPin", newPin);
        addRequestParameter("transactionValidationId", enrolmentSignature);
        addRequestParameter("random", enrolmentSerial);
        addRequestParameter("validationToken", enrolmentNonce);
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
