/*
 * A Gson-mapped transaction row whose JSON keys are prefixed trn_, except has_detail; every field
 * is optional and defaults to null.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionRecord(
    @SerializedName("has_detail") val hasDetail: Boolean? = null,
    @SerializedName("trn_date") val date: CalendarDate? = null,
    @SerializedName("trn_label") val label: String? = null,
    @SerializedName("trn_money") val amount: Money2? = null
) : Serializable
