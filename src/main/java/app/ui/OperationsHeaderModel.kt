/*
 * Header data: an amount, a flag forcing normal styling, and an optional graph-click callback.
 */
package app.ui

data class OperationsHeaderModel(
        val amount: Money2,
        val forceNormal: Boolean = false,
        val onGraphClick: (() -> Unit)? = null)
