/*
 * Serializable card account data; its lateinit properties throw if read before they are assigned.
 */
package app.ui

import java.io.Serializable

open class CardAccount : Serializable {
    open lateinit var cardNumber: String
    var outstandings = arrayListOf<Outstanding>()
    open lateinit var amount: Money2
    open var contract: String? = null
    open lateinit var owner: String
    open lateinit var type: String
    var isFavorite: Boolean? = null
}
