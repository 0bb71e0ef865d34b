package app.ui

import com.google.gson.annotations.SerializedName

/** Base of the JSON responses: the server's return code and message (0 is success). */
open class BaseModel : Response2 {
    @SerializedName("code_retour")
    open var returnCode: Int = 0

    @SerializedName("msg_retour")
    open var returnMessage: String? = null
}
