/*
 * Maps a transaction detail code to a kind with a title resource and a clickable flag; Gson reads
 * "PM" and "CHQ" through annotations, and fromValue maps any other or null code to DEFAULT.
 */
package app.ui

import com.cic_prod.bad.R

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class DetailType(
        private val clickable: kotlin.Boolean,
        val titleRes: kotlin.Int?) : Serializable {

    DEFAULT(clickable = false,
            titleRes = null),

    @SerializedName("PM")
    SMALL_AMOUNTS_GROUPING(clickable = true,
                           titleRes = R.string.details_small_operations),

    @SerializedName("CHQ")
    CHECK(clickable = true,
          titleRes = R.string.details_check);

    fun isClickable(detail: TransactionDetail?): kotlin.Boolean {
        return when (this) {
            // A check is clickable only with a non-blank value; a null detail counts as blank.
            CHECK -> clickable && !detail?.value.isNullOrBlank()
            else -> clickable
        }
    }

    companion object TypeMapper {

        fun fromValue(value: kotlin.String?): DetailType {
            return when (value) {
                "CHQ" -> CHECK
                "PM" -> SMALL_AMOUNTS_GROUPING
                else -> DEFAULT
            }
        }
    }
}
