/*
 * Builds the request for the topic named by the configureEnrolment_topic string resource. It
 * carries the device id, the new PIN and the enrolment values as named parameters. The constructor
 * fills in every parameter, and both parser hooks return a new StringResponseHandler to read the
 * reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class ActivationRequest extends BaseRequest {
    

    public ActivationRequest(String enrolmentNombre, String deviceId, String newPin, String enrolmentNonce, String enrolmentSignature, String enrolmentSerial, String enrolmentSecurePassphrase) {
        super(EIApplication.instance.getString(R.string.configureEnrolment_topic));

        // The enrolment value only picks the version: 5 when WsVersion supports it, otherwise 3.
        // It is not sent itself.
        addRequestParameter("_wsversion", WsVersion.Companion.supportsVersion5(enrolmentNombre) ? "5" : "3");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        addRequestParameter("deviceId", deviceId);
        addRequestParameter("newPin", newPin);
        // The wire names differ from the argument names: the nonce goes out as validationToken,
        // the signature as transactionData, the serial as random and the passphrase as
        // transactionValidationId.
        addRequestParameter("validationToken", enrolmentNonce);
        addRequestParameter("transactionData", enrolmentSignature);
        addRequestParameter("random", enrolmentSerial);
        addRequestParameter("transactionValidationId", enrolmentSecurePassphrase);
       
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
