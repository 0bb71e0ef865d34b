/*
 * Holds one outstanding amount and its month; Gson fills them from the "date" and "mnt" fields.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Outstanding : Serializable {
    @SerializedName(value = "date") var month: SmartDate? = null
    @SerializedName(value = "mnt") lateinit var amount: Money2
    val period: kotlin.String? = null
}
