package app.ui

import com.google.gson.annotations.SerializedName

/**
 * User identity, holding the user name.
 */
class UserIdentity : WebServiceResponse() {
    /**
     * Read from the JSON field userName, even though the property is userId.
     */
    @SerializedName("userName")
    var userId: String? = null
}
