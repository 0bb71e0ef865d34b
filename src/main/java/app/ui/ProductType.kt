/*
 * Two product kinds, with no behaviour of their own.
 */
package app.ui

enum class ProductType {
    INSURANCE,
    LYF_PAY
}
