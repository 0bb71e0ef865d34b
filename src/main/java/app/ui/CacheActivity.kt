/*
 * Hosts CacheListFragment under the caching title and adds a delete menu entry. Choosing it shows
 * a message dialog, and dismissing that dialog clears the tracked cards and restarts this screen
 * so the list reloads.
 */
package app.ui

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.cic_prod.bad.R

class CacheActivity : SingleFragmentActivity4(CacheListFragment::class.java, {
    EIApplication.instance.getString(R.string.title_activity_caching)
}) {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                AppDialogFactory.messageDialog(
                    message = EIApplication.instance.getString(R.string.cache_cleared),
                    onDismiss = { CacheActivity.relaunch(this) }
                ).show(supportFragmentManager, hashCode().toString())
            }
        }

        // Every item, delete included, still goes on to the default handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private fun relaunch(activity: CacheActivity) {
            AnalyticsTrackerUtils.cards.clear()
            val intent = Intent(activity, CacheActivity::class.java)
            // The current instance is finished before the new one starts, so only the fresh copy
            // of this screen remains.
            activity.finish()
            activity.startActivity(intent)
        }
    }
}
