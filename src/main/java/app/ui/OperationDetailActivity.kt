/*
 * Shows one PfmOperation passed in the launching intent. The superclass gets the form fragment and
 * lambdas that read the operation's category and display text, and onCreate fills the header icon,
 * title, detail text and amount. The collapsing toolbar shows the display text as its title only
 * while the app bar is fully collapsed.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class OperationDetailActivity : ThemedPickerActivity(OperationFormFragment::class.java, { activity -> (activity as OperationDetailActivity).operation?.category }, { activity -> (activity as OperationDetailActivity).operation?.let { operation -> TransactionLabelParser.getDisplayText(operation) } ?: "" }, R.layout.re_activity_layout_pfm_operation_detail) {

    companion object LAUNCHER {
        /**
         * Key under which createIntent stores the operation and from which the lazy operation
         * property reads it back.
         */
        private const val OPERATION_EXTRA = "OPERATION_EXTRA"

        fun createIntent(context: Context, mOperation: PfmOperation): Intent {
            val extras: Bundle? = Bundle()
            extras?.putSerializable(
                "OPERATION_EXTRA",
                mOperation as java.io.Serializable
            )
            // The same bundle is passed for both bundle arguments.
            return SingleFragmentActivity.createIntentDefaults(
                context,
                OperationDetailActivity::class.java,
                extras,
                extras
            )
        }
    }

    // Read from the intent on first access and then cached; null when the extra is absent.
    private val operation: PfmOperation? by lazy {
        intent.getSerializableExtra(OPERATION_EXTRA) as PfmOperation?
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copied into a local so the header code and the offset listener below both use this one
        // value.
        val operation = operation
        operation?.let { o ->
            findViewById<ImageView>(androidx.media.R.id.icon).let { icon ->
                AppHelpers.loadIconIntoView(icon, o.category)
            }
            findViewById<TextView>(androidx.media.R.id.title).let { title -> title.text = TransactionLabelParser.getDisplayText(o) }
            findViewById<TextView>(androidx.media.R.id.text).let { text -> ViewHelpers.setTextOrHide(text, TransactionLabelParser.getDetailText(o)) }
            findViewById<BADTextView>(R.id.amount).setAmount(o.amount)
        }

        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar)
        val appBarLayout = findViewById<AppBarLayout?>(R.id.app_bar_layout)
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The sum is zero only when fully collapsed, for example a range of 300 and an
                // offset of -300; any other offset gives a single-space title.
                if (appBarLayout.totalScrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout?.title = operation?.let { operation -> TransactionLabelParser.getDisplayText(operation) }
                } else {
                    collapsingToolbarLayout?.title = " "
                }
            }
        })
    }
}
