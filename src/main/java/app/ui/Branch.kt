/*
 * Describes a bank branch for Gson: @SerializedName maps its snake_case keys to fields, other
 * fields match by name, and an absent key leaves its field null.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Branch : Serializable {

    @SerializedName("bank_code")
    var bankCode: String? = null

    @SerializedName("office_code")
    var officeCode: String? = null

    @SerializedName("branch_code")
    var branchCode: String? = null

    @SerializedName("bank_group")
    var bankGroup: BankGroup? = null

    var name: String? = null

    var phone: String? = null

    var email: String? = null

    var fax: String? = null

    var coordinates: Coordinates? = null

    @SerializedName("opening_hours")
    var openingHours: ArrayList<OpeningHours>? = null

    /**
     * Same element type as openingHours, kept as a separate list for appointment times.
     */
    @SerializedName("appointments_hours")
    var appointmentsHours: ArrayList<OpeningHours>? = null

    var location: BranchAddress? = null

    var type: ChannelType? = null

    /**
     * A boxed Boolean, so null (no value given) stays distinct from false.
     */
    @SerializedName("cash_dispenser")
    var hasCashDispenser: Boolean? = null

    var manager: Manager? = null

    var phoneCost: String? = null

    var services: ArrayList<String>? = null
}
