/*
 * Serializable holder of nullable bank fields and a Rib that is always present.
 */
package app.ui

import java.io.Serializable

class BankDetails : Serializable {
    var bic: String? = null
    var detailedOwner: String? = null
    var accountDomiciliation: String? = null
    var ribIbanContainer: Iban? = null
    val rib: Rib = Rib()
}
