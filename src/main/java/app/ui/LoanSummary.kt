/*
 * Serializable loan summary built from required sections, optional foot notes and an optional
 * retraction button. The nullable var fields and their matching labels start null and are set
 * after construction. Only constructor fields count in the data class equality and copy.
 */
package app.ui

import java.io.Serializable

data class LoanSummary(
    val footNotes: List<String>? = emptyList(),
    val sections: List<FundingRequest>,

    val retractionButton: Retraction? = null
) : Serializable {
    var subscriptionDate: SmartDate? = null
    var subscriptionDateLabel: String? = null
    var hasExistingFundingRequest: Boolean? = null
    var planStart: SmartDate? = null
    var planEnd: SmartDate? = null
    var rate: String? = null
    var insuranceCost: String? = null
    var insured: Boolean? = null
    var planRate: String? = null
    var planDuration: String? = null
    var periodTotal: String? = null
    var periodLeft: String? = null
    var lateAmount: Money2? = null
    var associatedAccount: String? = null

    var planStartLabel: String? = null
    var planEndLabel: String? = null
    var rateLabel: String? = null
    var insuranceCostLabel: String? = null
    var planRateLabel: String? = null
    var planDurationLabel: String? = null
    var periodTotalLabel: String? = null
    var periodLeftLabel: String? = null
    var lateAmountLabel: String? = null
    var disclaimer: String? = null

    /**
     * Returns null when sections is empty, otherwise the entries of the first section.
     */
    fun firstSectionEntries(): List<SummaryRow>? = sections.firstOrNull()?.entries
}
