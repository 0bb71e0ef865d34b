/*
 * Gson model for the PFM status: the preferred objects and the activation flag.
 */
package app.ui

import com.google.gson.annotations.SerializedName

class PfmStatusResponse : BaseModel() {

    @SerializedName("preferred_objects")
    var preferredObjects : ArrayList<PfmPreferredAccount>? = null

    @SerializedName("pfm_is_activated")
    var isPfmActivated : Boolean? = null

    private var recall : Boolean? = null


    /**
     * returnCode is derived from recall: it is -1 only when recall is true, and 0 when recall is
     * false or null. Assigning to it has no effect.
     */
    override var returnCode: Int
        get() = if ( recall != null && recall == true ) {
            -1
        }
        else {
            0
        }
        set(value) {}

}
