/*
 * Holds a serializable record of a bank branch advisor and the branch's contact data, with names
 * run through toTitleCase when read. Phone cost is kept as a PhoneCostType whose numeric index
 * maps back to a constant through fromIndex.
 */
package app.ui

import app.ui.PhoneNumberInfo.PhoneType
import java.io.Serializable

class BranchAdvisor() : Serializable {
    var bankCode: String? = null
    var branchCode: String? = null
    var officeCode: String? = null

    /**
     * The getter returns the stored value through toTitleCase on every read, so the field itself
     * keeps the raw text; null stays null.
     */
    var branchName: String? = null
        get() = field?.toTitleCase()

    var email: String? = null
    var forename: String? = null
    var gender: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var faxNumber: String? = null
    var costLabel: String? = null
    var phoneCostType: PhoneCostType = PhoneCostType.UNDEFINED
    var phoneCostLabel: String? = null
    var infoText: String? = null
    var branchEmail: String? = null
    var address: String? = null
    var openingHours: ScheduleBuilder? = null
    var appointmentHours: ScheduleBuilder? = null

    enum class PhoneCostType(val index: Int, val phoneType: PhoneType?) {
        UNDEFINED(0, null),
        FREE(1, PhoneType.Free_Service_Free_Call),
        INCREASED(2, PhoneType.Paid_Service_Paid_Call),
        UNMARKED(3, PhoneType.Free_Service_Paid_Call),
        CRISTAL(4, null),
        LOCAL(5, null);

        companion object {
            /**
             * Searches all constants in a line; returns null when no constant has the index, for
             * example 6.
             */
            fun fromIndex(index: Int): PhoneCostType? {
                return PhoneCostType.values().find { phoneCostType ->
                    phoneCostType.index == index
                }
            }
        }
    }

    fun isMale(): Boolean {
        return startsWithHonorific(gender)
    }

    /**
     * Each missing part becomes an empty string but the separating spaces stay, so with only name
     * set the result starts with two spaces.
     */
    fun getDisplayName(): String {
        return "${gender ?: ""} ${forename?.toTitleCase() ?: ""} ${name?.toTitleCase() ?: ""}"
    }
}
