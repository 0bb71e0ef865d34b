/*
 * Maps the JSON keys updateStatus, updateMessage and updateLink onto nullable status, message and
 * link fields.
 */
package app.ui

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Application update information, deserialized from JSON.
 */
data class UpdateInfo(
    @SerializedName("updateStatus") var status: UpdateStatus?,
    @SerializedName("updateMessage") var message: String?,
    @SerializedName("updateLink") var link: String?
) : Serializable{

    /**
     * Gson matches the JSON values 0, 1 and 2 to these constants through their SerializedName
     * annotations.
     */
    enum class UpdateStatus {
        @SerializedName("0") UP_TO_DATE,
        @SerializedName("1") OPTIONAL,
        @SerializedName("2") MANDATORY
    }
}
