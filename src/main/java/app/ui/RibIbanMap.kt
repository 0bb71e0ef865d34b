/*
 * Maps string keys to lists of bank accounts.
 */
package app.ui

internal data class RibIbanMap(val ribIbans: Map<String, List<BankAccount>>)
