/*
 * Pairs a hostname with a pin read from the clear_pin JSON key; getPin adds a sha256/ prefix when
 * it is absent.
 */
package app.ui

import com.google.gson.annotations.SerializedName

class HostPin(
    val hostname: String? = null,
    @SerializedName("clear_pin")
    private var pin: String? = null
) {

    fun getPin(): String? {
        return if(pin != null && !pin!!.startsWith("sha256/")) "sha256/$pin" else pin
    }
}
