/*
 * Holds one bank account's label, owner, raw and parsed account details and category, each null
 * until assigned.
 */
package app.ui

import java.io.Serializable

class BankAccount : Serializable {

    var webid: String? = null

    var label: String? = null

    var owner: String? = null

    var rawRib: String? = null
    var ribIbanContainer: Iban? = null

    var categoryCode: Account.AccountCategory? = null
    var categoryName: String? = null
}
