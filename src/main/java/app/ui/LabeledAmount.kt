/*
 * Mutable holder pairing an optional label with an optional amount.
 */
package app.ui

class LabeledAmount (var label: String? = null, var amount: Double? = null)
