/*
 * Account subtype passing id, title, web id, IBAN, money, label and flags unchanged to Account.
 */
package app.ui

class AccountProduct(
    id: Int,
    title: String,
    webid: String,
    iban: Iban?,
    money: Money2?,
    label: String?,
    isVisible: Boolean,
    isDefault: Boolean
) : Account(id, title, webid, iban, money, label, isVisible, isDefault) {
}
