/*
 * Account subtype passing a card number and primary flag to another Account constructor.
 */
package app.ui

class CardProduct(id: Int,
                  title: String,
                  webid: String,
                  cardNumber: String?,
                  isPrimary: Boolean) : Account(id, title, webid, cardNumber, isPrimary) {
}
