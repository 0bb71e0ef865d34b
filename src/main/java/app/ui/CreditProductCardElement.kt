/*
 * Declares a single constant with no fields or behavior.
 */
package app.ui

enum class CreditProductCardElement {
    ELEMENT_CREDIT_PRODUCT_CARD_ITEM
}
