/*
 * Serializable pair of a numeric id and its label text.
 */
package app.ui

import java.io.Serializable

data class TransactionLabel(val id: kotlin.Int,
                            val label: kotlin.String) : Serializable {
}
