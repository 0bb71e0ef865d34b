/*
 * Binds a Branch to a card showing its distance, name and formatted address, and the card has no
 * chevron.
 */
package app.ui

import android.content.Context
import android.view.View
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class BranchFocusCard(context: Context) : CellView(context, R.layout.re_organism_branch_focus_card) {

    private val distanceView = findViewById<BADTextView>(R.id.poi_distance)
    private val titleView = findViewById<BADTextView>(R.id.poi_title)
    private val addressView = findViewById<BADTextView>(R.id.poi_address)
    override fun hasChevron(): Boolean {
        return false
    }

    override fun bindItem(data: Any?, item: PagingItem?) {

        // Data that isn't a Branch leaves the views as they were.
        if (data is Branch) {

            // If coordinates are missing or formatting gives null, distanceView is hidden.
            data.coordinates?.let { PoiUiHelper.formatDistance(it) }?.also { formattedDistance ->
                distanceView?.apply {
                    ViewHelpers.setTextOrHide(this, formattedDistance)
                }
            } ?: run { distanceView?.visibility = View.GONE }
            titleView?.apply {
                text = data.name
            }
            addressView?.apply {
                // The recap_address template gets the street, with its first letter capitalized,
                // and the city. Either value is null when the location or address is missing.
                text = TextTemplate(EIApplication.instance.getText(R.string.recap_address))
                        .withArg("street", data.location?.address?.capitalize())
                        .withArg("city", data.location?.city)
                        .format().toString()
            }
        }
    }
}
