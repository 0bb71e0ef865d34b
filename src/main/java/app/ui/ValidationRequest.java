/*
 * Builds a validation request for the notification_topic topic that carries the device id, the
 * transaction validation id, the random value and the token. Both parser hooks return a new
 * StringResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class ValidationRequest extends BaseRequest {

    public ValidationRequest(String secureIdentity, String endpoint, String paradigm, String signResult, String publishId, String securePassword) {

        super(EIApplication.instance.getString(R.string.notification_topic));

        // secureIdentity only picks the version: 5 when WsVersion supports it, otherwise 3.
        addRequestParameter("_wsversion", WsVersion.Companion.supportsVersion5(secureIdentity) ? "5" : "3");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("deviceId", endpoint);
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        addRequestParameter("transactionValidationId", paradigm);
        addRequestParameter("random", signResult);
        // randomPush is sent only when publishId is non-null.
        if (publishId != null)
            addRequestParameter("randomPush", publishId);
        addRequestParameter("validationToken", securePassword);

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
