package app.ui

import java.io.Serializable

/**
 * A French RIB as RibDetailHandler reads it: bank code, branch code, account number, key and the
 * account's currency. Its text (share text) is the four codes separated by spaces.
 */
class Rib : Serializable {
    var bankCode: String? = null
    var branchCode: String? = null
    var accountNumber: String? = null
    var key: String? = null
    var currency: String? = null

    override fun toString(): String = listOfNotNull(bankCode, branchCode, accountNumber, key).joinToString(" ")
}
