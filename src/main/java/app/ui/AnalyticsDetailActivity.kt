/*
 * Hosts AnalyticsDetailFragment under the analytics tab title and offers a mail action in its
 * menu. createIntent passes the card under the "EXTRA_ANALYTICS_CARD" key, which the fragment
 * reads back.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.Menu
import app.ui.AnalyticsTrackerUtils.AnalyticsCard
import com.cic_prod.bad.R
import java.io.Serializable

class AnalyticsDetailActivity: SingleFragmentActivity4(AnalyticsDetailFragment::class.java, { AppContext.instance.getString(R.string.c_tab_title_analytics) })
{
    companion object
    {
        fun createIntent(context: Context, card: AnalyticsCard?): Intent
        {
            val intent = Intent(context, AnalyticsDetailActivity::class.java)
            // A null card is stored as a null extra.
            intent.putExtra("EXTRA_ANALYTICS_CARD", card as Serializable?)
            return intent
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.mail_id_action, menu)
        return true
    }
}
