/*
 * Shows one analytics card, read from the host activity's intent, as a single list item drawn by
 * TrackingCardView. It sends the card's mail text by email from the mail menu item and also when
 * the item is bound.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import com.cic_prod.bad.R

class AnalyticsDetailFragment: RecyclerFabFragment()
{
    private val cardSupplier = lazy { activity?.intent?.getSerializableExtra("EXTRA_ANALYTICS_CARD") as? AnalyticsCard }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // set content
        val content = ArrayList<PagingItem>()
        // The single item holds the card, which is null if the extra is missing or is not an
        // AnalyticsCard.
        content.add(PagingItem(-5501, cardSupplier.value, true))
        replaceItems(content, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return when(item.itemId)
        {
            R.id.mailto ->
            {
                IntentUtils.sendEmail(activity, "", "", cardSupplier.value?.getMailText().toString())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun createHolder(viewType: Int): BaseItemView = TrackingCardView(context!!)

    override fun bindItem3(item: Any?, holder: PagingViewHolder, listItem: PagingItem)
    {
        IntentUtils.sendEmail(activity, "", "", cardSupplier.value?.getMailText().toString())
    }
}
