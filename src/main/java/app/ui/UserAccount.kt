/*
 * Mutable, Java-serializable user account profile holding identity, federation, bank details,
 * permitted domains and function codes, and login flags. Fields are assigned one by one after
 * construction, while additionalLoginWarning and uniqueId are derived from other fields.
 */
package app.ui

import java.io.Serializable
import java.util.Vector

class UserAccount : Serializable {

    var id: String? = null
    var cin: String? = null
    var fullName: String? = null
    var federation: BankFederation? = null
    var lastConnection: SmartDate? = null
    var rootUrl: String? = null
    var rib: Iban? = null
    var isDemo: Boolean = false
    var contractType: String? = null
    var additionalLoginCode: Int? = null
    // Only exposed while an additional login code is pending
    var additionalLoginWarning: String? = null
        get() {
            // Example: an additionalLoginCode of 3 returns the stored warning, while null counts
            // as 0 and, like 0 or a negative code, yields null.
            if ((this.additionalLoginCode ?: 0) > 0) {
                return field
            }
            return null
        }
    /**
     * Serializing the account also serializes these Vectors and the map below, so its keys and
     * values must be serializable.
     */
    var domains = Vector<String>()
    var functionCodes = Vector<String>()
    var sepFunctionCodes = Vector<String>()
    var hasPartialAccountProfile: Boolean = false
    var menuEntryHashMap = HashMap<Feature, AppHelpers>()
    /**
     * Captures id on first read, so later changes to id are not reflected, and a read before id is
     * set stays null.
     */
    val uniqueId: String? by lazy { id }
    var isInReinforcedLoginProcess: Boolean? = false

    /**
     * Nullable flag that defaults to true; mustMigrateUserId defaults to false.
     */
    var isBadContractSigned: Boolean? = true
    var mustMigrateUserId: Boolean? = false

    var passwordChangedDate: String? = null

}
