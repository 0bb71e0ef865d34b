/*
 * Finds and reports pins: findPin maps the current auth token through PinStorage into a HostPin,
 * reportPinChange logs and shows a pin-rotation message, and describeAllPins lists the pins that
 * SecurityBreachHandler returns.
 */
package app.ui

import com.cic_prod.bad.R

class PinManager {
    companion object {

        @JvmStatic
        fun findPin(hostname: String): HostPin? = BaseServiceCall.getAuthToken()?.run {
            buildPin(this, hostname)
        }

        fun buildPin(pin: String, hostname: String): HostPin? = PinStorage.pinFor(pin)?.run {
            HostPin(this, hostname)
        }

        @JvmStatic
        fun reportPinChange(
            hostname: String?, o: String?,
            n: String?
        ) {
            // A missing hostname, old value or new value appears as the literal text null.
            val formattedMessage = StringFormatter(AppContext.instance.getText(R.string.pin_rotation_error))
                .arg("hostname", hostname ?: "null")
                .arg("oldValue", o ?: "null")
                .arg("newValue", n ?: "null")
                .format()
                .toString()

            StringDecryptor.logInfo("${AppContext.instance.getString(R.string.pinningFail)} $formattedMessage")
            MessageDialogs.showMessage(AppContext.instance.getString(R.string.pin_rotation_error_title), formattedMessage)
        }

        fun getCurrentPin(): String? = PinStorage.pinFor(BaseServiceCall.getAuthToken())

        fun describeAllPins() : String {
            val s = SecurityBreachHandler().pins()
            // An empty map gives the text null; otherwise each entry becomes one "hostname : key -
            // pin : value" line, joined by newlines.
            return  if(s.isEmpty()) "null"
            else {
                s.entries
                    .flatMap { listOf("hostname : ${it.key} - pin : ${it.value}") }
                    .joinToString(separator = "\n")
            }
        }
    }
}
