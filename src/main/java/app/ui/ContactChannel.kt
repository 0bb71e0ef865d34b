/*
 * Lists contact channels, each converted by Gson to or from the JSON string in its annotation.
 * UNKNOWN uses "Unknown".
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class ContactChannel {
    @SerializedName("Unknown")
    UNKNOWN,

    /**
     * The three JSON names that begin with crc belong to the CUSTOMER_RELATIONSHIP constants.
     */
    @SerializedName("crcTchat")
    CUSTOMER_RELATIONSHIP_CHAT,

    @SerializedName("crcTel")
    CUSTOMER_RELATIONSHIP_TEL,

    @SerializedName("crcCallback")
    CUSTOMER_RELATIONSHIP_CALLBACK,

    @SerializedName("advisorEmail")
    ADVISOR_EMAIL,

    @SerializedName("advisorTel")
    ADVISOR_TEL,

    @SerializedName("advisorAppointment")
    ADVISOR_APPOINTMENT
}
