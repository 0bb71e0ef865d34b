/*
 * Hosts PfmSearchOperationsFragment in a layout with a search bar and reveals that bar when
 * created. The field it focuses has the id that the fragment looks up in this activity, so the
 * query typed there drives the fragment's search.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class PfmSearchActivity : BaseActivity3(
    PfmSearchOperationsFragment::class.java, {
        activity ->
        (activity as AppCompatActivity).screenTitle()
    }, R.layout.re_activity_pfm_search_operations
) {

    // Null when the extra is missing or is not an Account.
    private val account: Account? by lazy { (intent?.getSerializableExtra("EXTRA_ACCOUNT") as? Account) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<View>(R.id.toolbar)
        val searchBar = findViewById<View>(R.id.search_bar)
        val searchAutoCompleteTextView = findViewById<EditText>(R.id.search_ac)

        // Only a bar that exists and is hidden is slid in, with the toolbar hidden and the
        // keyboard shown; in every other case the bar is slid out and the toolbar restored.
        if (searchBar != null && searchBar.visibility == View.GONE) {
            searchBar.visibility = View.VISIBLE
            toolbar?.visibility = View.GONE
            searchBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.re_top_in))
            searchAutoCompleteTextView?.requestFocus()
            KeyboardHelper.showKeyboard(searchAutoCompleteTextView, this)
        } else {
            searchBar?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.re_top_out))
            searchBar?.visibility = View.GONE
            toolbar?.visibility = View.VISIBLE
            KeyboardHelper.hideKeyboard(searchAutoCompleteTextView, this)
        }

        // The screen view is reported once per creation, after the bar state is set.
        AnalyticsTracker3.trackScreenView(AppContext.instance.getString(R.string.pr_business_pfm), AppContext.instance.getString(R.string.av_screen_search_pfm), AppContext.instance.getString(R.string.pr_section_pfm))
    }
}
