/*
 * Card account whose card number is read from the Iban's raw value, or is empty when there is
 * none, while writes go to the superclass property.
 */
package app.ui

open class CardAccount2 : CardAccount() {
  @JvmField
  var cardAccountRIB: Iban? = null
  var operations: ArrayList<LabeledLocation>? = null
  @JvmField
  var index: Int = -1

  override var cardNumber: String
    get() = cardAccountRIB?.rawValue ?: ""
    set(cardNumber) {
      super.cardNumber = cardNumber
    }
}
