/*
 * Funding request holding its entries; the private title is read only through displayedName.
 */
package app.ui

import java.io.Serializable

data class FundingRequest(
  private val title: String? = null,
  val entries: List<TransactionLine>,
  val hasExistingFundingRequest: Boolean? = null
) : Serializable {
  fun displayedName(): String? = title
}
