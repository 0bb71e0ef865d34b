package app.ui

import com.google.gson.annotations.SerializedName

class PinCertificateResponse : BaseModel() {
    /**
     * JSON keys come from SerializedName, not from the Kotlin names. act_flag has no annotation,
     * so by Gson default its key is its own name.
     */
    @SerializedName("pin")
    @JvmField
    var signedHash: String? = null

    /**
     * SPKI en clair correspondant au PIN
     */
    @SerializedName("clear_pin")
    @JvmField
    var bankHostnameSpki: String? = null

    /**
     * SPKI en clair correspondant au PIN PFM
     */
    @SerializedName("clear_pfm_pin")
    @JvmField
    var pfmHostnameSpki: String? = null

    /**
     * SPKI en clair correspondant au PIN API Client
     */
    @SerializedName("clear_apic_pin")
    @JvmField
    var apicHostnameSpki: String? = null

    /**
     * Null when the key is absent. Single entries may also be null.
     */
    @SerializedName("additional_pins")
    @JvmField
    var additionalPins: ArrayList<HostPin?>? = null

    @SerializedName("dt_start")
    @JvmField
    var dateStart: SmartDate? = null

    @SerializedName("dt_end")
    @JvmField
    var dateEnd: SmartDate? = null

    @JvmField
    var act_flag: Int = 0
}
