/*
 * Wraps a single optional popup text.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the field from the JSON key popupInformations.
 */
data class PopupInfo(
    @SerializedName("popupInformations") val popupInformation: String? = null
) : Serializable
