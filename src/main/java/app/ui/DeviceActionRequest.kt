/*
 * Builds a device action request that sends identification fields, the chosen delivery method and
 * action, and optional extra name/value pairs as request parameters. The protocol version depends
 * on whether the current id has migrated to mobile confirmation. Replies are handled by
 * OtpDeliveringParser.
 */
package app.ui

import com.cic_prod.bad.R

class DeviceActionRequest(
    deviceName: String,
    deviceId: String,
    method: DeliveryMethod?,
    action: DeviceAction?,
    name: String?,
    token: String?,
    extraParamName: String?,
    extraParamValue: String?
) : BaseRequest(EIApplication.instance.getString(R.string.services_device_action)) {

    /**
     * CANCEL is the only constant, so the action parameter is either CANCEL or null.
     */
    enum class DeviceAction {
        CANCEL
    }

    /**
     * Both accessors return a new OtpDeliveringParser on each call rather than sharing one
     * instance.
     */
    override fun getTypedResponse(): XmlWebService<*> {
        return OtpDeliveringParser()
    }

    override fun getParser(): XmlResponseParser<*> {
        return OtpDeliveringParser()
    }

    init {
        val migrated = RequestBuilder.hasMigratedToMobileConfirmation(CryptoHelper.getCurrentId())
        // Example: a migrated id sends _wsversion 5, and any other id sends 3.
        val wsVersion = if (migrated) "5" else "3"

        addRequestParameter("_wsversion", wsVersion)
        addRequestParameter("applicationCode", ConfirmHelper.getAuthTitle())
        addRequestParameter("deviceId", deviceId)
        addRequestParameter("platform", PlatformProvider.getPlatform())
        addRequestParameter("method", method)
        addRequestParameter("action", action)
        addRequestParameter("deviceName", deviceName)

        // Skipped for a null or empty name; the value that goes with it may still be null.
        if (extraParamName != null && extraParamName.isNotEmpty())
            addRequestParameter(extraParamName, extraParamValue)

        // The name/token pair follows the same rule, so an empty name such as "" adds nothing.
        if (name != null && name.isNotEmpty())
            addRequestParameter(name, token)
    }
}
