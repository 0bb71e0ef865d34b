/*
 * Turns a bank transaction's label lines into display and detail text. Card payments have a first
 * label matching the PAIEMENT pattern and a second label containing CARTE or PAYWEB. Their display
 * text is rebuilt from both labels, and their detail comes from a localized pattern filled with
 * the date and the masked card number. Other transactions show their first label, and any later
 * labels become the detail. Label-based text then loses one known payment prefix and is
 * title-cased.
 */
package app.ui

import com.cic_prod.bad.R
import java.text.SimpleDateFormat

private const val SEPA_LASTSCHRIFT_PREFIX = "SEPA Lastschrift"

private val STRIPPABLE_PREFIXES = arrayOf(
    SEPA_LASTSCHRIFT_PREFIX,
    "Lastschrift",
    "POS MIT PIN",
    "POS MIT Unterschrift",
    "Gutschrift",
)

object TransactionLabelParser {

    fun getDetailText(transaction: Transaction): String? {
        // A transaction with one label or none has no detail.
        return if (transaction.labels.size <= 1) null
        else if (isPaymentLabel(transaction)) {
            buildPaymentDescription(transaction)
        } else {
            // Labels after the first are joined by newlines, so only a prefix at the start of the
            // second label is stripped.
            val rawDetail = transaction.labels.subList(1, transaction.labels.size).joinToString("\n")
            toTitleCase(stripPaymentPrefix(rawDetail))
        }
    }

    @JvmStatic
    fun getDisplayText(transaction: Transaction): String {
        val text = if (isPaymentLabel(transaction)) {
            val description = transaction.labels[0].split(" ")
            val vendor = transaction.labels[1].split(" ")
            // Words from the fourth onward of the first label: "PAIEMENT CB 1203 SHOP NAME" gives
            // "SHOP NAME".
            val slice = description.subList(3, description.size).joinToString(" ")
            // Card labels drop their last two words and PAYWEB labels drop their last word, so
            // "PARIS SHOP CARTE 4970" gives "PARIS SHOP".
            val detail = vendor.subList(0, if (hasPaywebLabel(transaction)) vendor.size - 1 else vendor.size - 2)
                .joinToString(" ")
            val detailComponents = detail.split(" ")
            // If the vendor's last word is longer than one character and starts the slice, it is
            // dropped to avoid repeating it: "PARIS SHOP" with "SHOP NAME" gives "PARIS SHOP
            // NAME".
            if (detailComponents.last().length > 1 && slice.startsWith(detailComponents.last())) {
                detailComponents.subList(0, detailComponents.size - 1).plus(slice)
                    .joinToString(" ")
            } else detail + " " + slice
        } else transaction.labels.getOrNull(0)
        // With no labels at all, the text becomes empty.
        return toTitleCase(stripPaymentPrefix(text ?: ""))
    }

    private fun isPaymentLabel(transaction: Transaction) =
        transaction.labels.size >= 2 && Pattern2("PAIEMENT\\s[^\\s]*\\s[^\\s]*\\s.*").matches(transaction.labels[0]) &&
                (hasCardLabel(transaction) || hasPaywebLabel(transaction))

    private fun hasCardLabel(transaction: Transaction) =
        transaction.labels.size >= 2 && Pattern2(".*\\sCARTE\\s\\S.*").matches(transaction.labels[1])

    private fun hasPaywebLabel(transaction: Transaction) =
        transaction.labels.size >= 2 && Pattern2(".*\\sPAYWEB.*").matches(transaction.labels[1])

    /**
     * Builds the card payment description from the date in the first label and the masked
     * card number at the end of the second one; null if the labels can't be parsed.
     */
    private fun buildPaymentDescription(transaction: Transaction): String? {
        return try {
            val hasPaywebLabel = hasPaywebLabel(transaction)
            val description = transaction.labels[0].split(" ")
            val vendor = transaction.labels[1].split(" ")
            val cardNumber = if (hasPaywebLabel) {
                vendor.last().replace("PAYWEB", "")
            } else vendor.last()
            // The third word of the first label is read as day and month, for example "1203" as 12
            // March.
            val dateString = SmartDate(dateFormat.parse(description[2]))
                .format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER)
            val maskedCardNumber = maskAllButLastFour(cardNumber)
                .windowed(4, 4, true)
                .joinToString(" ")
            val patternId = when {
                hasPaywebLabel -> R.string.payment_payweb_description_pattern
                else -> R.string.payment_card_description_pattern
            }
            val pattern = EIApplication.instance.getText(patternId)
            TextTemplate(pattern)
                .arg("date", dateString)
                .arg("cardNumber", maskedCardNumber)
                .format().toString()
        } catch (ex: Exception) {
            // Any failure, such as an unparsable date or too few words, leaves the payment without
            // a detail text.
            null
        }
    }

    /**
     * Strip a known payment-method prefix (SEPA Lastschrift, Lastschrift, POS MIT PIN, etc.)
     * from the start of the text, ignoring case, and trim the rest.
     */
    private fun stripPaymentPrefix(text: String): String {
        // Only the first matching prefix is removed, even if another follows it.
        for (prefix in STRIPPABLE_PREFIXES) {
            if (text.startsWith(prefix, ignoreCase = true)) {
                return text.substring(prefix.length).trim()
            }
        }
        return text
    }

    // A single ddMM parser in the app locale, shared by every call.
    private val dateFormat = SimpleDateFormat("ddMM", EIApplication.appLocale)
}
