/*
 * Builds the version 5 request for the subscribe_topic topic that registers a device. It carries
 * the device's name, PIN, delivery method, key material and the enrolments to delete. Both parser
 * hooks return a new EnrolmentResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class DeviceRegistrationRequest extends BaseRequest
{

    public DeviceRegistrationRequest(String pushTokenEndpoint, String appSessionId, String userName, Boolean remote, String pushToken, String userNonce, String signResult, String palletendpoint, String uniqueKey, String enrolment, TransactionNotification.DeliveryMethod deliveryMethod, String service, String mailServiceTo, String authNonce, String userPreference) {
        super(EIApplication.instance.getString(R.string.subscribe_topic));
           
        addRequestParameter("_wsversion", "5");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("deviceId", pushTokenEndpoint);
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        // The delivery method is passed as the enum value itself, not as prepared text.
        addRequestParameter("method", deliveryMethod);
        addRequestParameter("applicationVersion", appSessionId);
        addRequestParameter("deviceName", userName);
        // A null remote counts as false, so the flag is always sent as the text true or false.
        addRequestParameter("isDeviceByDefault", Boolean.TRUE.equals(remote) ? "true" : "false");
        addRequestParameter("pin", pushToken);
        // pushId is added only when a nonce is given; a null nonce leaves the parameter out.
        if (userNonce != null)
            addRequestParameter("pushId", userNonce);
        addRequestParameter("alea", signResult);
        addRequestParameter("enrolmentsToDelete", palletendpoint);
        addRequestParameter("clientPublicKey", uniqueKey);
        addRequestParameter("clientPublicKeyHash", enrolment);
        // These last two parameters are chosen by the caller: their names come from service and
        // authNonce, and their values from mailServiceTo and userPreference.
        addRequestParameter(service, mailServiceTo);
        addRequestParameter(authNonce, userPreference);
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new EnrolmentResponseHandler();
    }

    @Override
    public final XmlResponseParser getParser() {
        return new EnrolmentResponseHandler();
    }

    
}
