/*
 * Serializable summary row; type defaults to KEY_VALUE when not given.
 */
package app.ui

import java.io.Serializable

data class SummaryRow(
    val key: String? = null,
    val value: String? = null,
    val typedValue: Any? = null,
    val type: RowType = RowType.KEY_VALUE
) : Serializable
