/*
 * Chat screen activity that closes as soon as it resumes with consent marked as not accepted,
 * after queuing a stream that reads the consent again. A settings menu item opens MessageFragment,
 * and every finish logs a tracking event with the refused-conditions text.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import io.reactivex.Observable

class ConsentActivity : BaseActivity3(LinkActions::class.java, { EIApplication.instance.getString(R.string.chat_title) }) {

    override fun onResume() {
        super.onResume()

        // Only an explicit false leads here; a null consent or true keeps the activity open.
        if (ChatController().consent?.hasAccepted == false) {
            val controller = ChatController()
            // fromCallable waits until the stream is subscribed before reading consent, then wraps
            // it as a SuccessResponse for the cache.
            val source = Observable.fromCallable {
                return@fromCallable controller.consent
            }.flatMap { consent ->
                return@flatMap Observable.just(SuccessResponse(consent))
            }

            StreamCache.subscribeWithDefaults(CachedStream(stream = source))

            // Calling finish here also sends the tracking event from the finish override.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)
        MenuTinter.tintIcons(menu, ContextCompat.getColor(this@ConsentActivity, R.color.menu_tint))
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean{
        if (item.itemId == R.id.action_settings) {
            startActivity(FragmentHostActivity2.createIntent(this, MessageFragment::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()

        ChatResponseMapper.trackEvent("Fermeture",
                EIApplication.instance.getString(R.string.chat_setting_conditions_refused))
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, ConsentActivity::class.java)
            // REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }

    }
}
