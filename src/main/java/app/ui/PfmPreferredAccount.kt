/*
 * Serializable data class of account fields, where SerializedName annotations map Gson keys that
 * differ from the Kotlin names.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so any field may be absent; unannotated fields match keys by
 * their exact names, such as IsFavorite and manage_epl.
 */
data class PfmPreferredAccount(
    val IsFavorite: Boolean? = null,
    val appcpt: Int? = null,
    @SerializedName("available_balance")
    val balance: Money2? = null,
    val characteristics: Boolean? = null,
    @SerializedName("has_announced_transactions")
    val hasAnnouncedTransactions: Boolean? = null,
    val holder: String? = null,
    val manage_epl: Boolean? = null,
    val number: String? = null,
    @SerializedName("ordre")
    val order: Int? = null,
    val outstandings: Outstandings? = null,
    @SerializedName("ref_prd") val productRef: String? = null,
    val title: String? = null,
    val transactions: ArrayList<TransactionRecord>? = null,
    val type: AccountKind? = null,
    val webid: String? = null,
    val iban: Iban? = null
) : Serializable
