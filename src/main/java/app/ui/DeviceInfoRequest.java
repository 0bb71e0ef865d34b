/*
 * Builds a version 5 request for the getDeviceInfo_topic topic that carries only the application
 * code, the platform and the device id. It extends PlainRequest, and both parser hooks return a
 * new PinUpdateInitResponseHandler to read the reply.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class DeviceInfoRequest extends PlainRequest {
    
    public DeviceInfoRequest(String deviceId) {
        super(EIApplication.instance.getString(R.string.getDeviceInfo_topic));

        addRequestParameter("_wsversion", "5");
        addRequestParameter(
                "applicationCode",
                ConfirmHelper.helper.getAuthTitle());
        addRequestParameter("platform", FirebaseTokenProvider.INSTANCE.getPlatform());
        addRequestParameter("deviceId", deviceId);                    
    }

    @Override
    public final XmlResponseParser getParser() {
        return new PinUpdateInitResponseHandler();
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new PinUpdateInitResponseHandler();
    }
 
}
