/*
 * Opens PaylibTutorialFragment in its own layout with an empty title. createIntent packs the start
 * source, card hpan and has-paylib flag under the exact keys the fragment reads.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

@ExternalEntryPoint
class PaylibTutorialActivity : BaseActivity3(
        fragmentClass = PaylibTutorialFragment::class.java,
        titleFn = {""},
        layoutId = R.layout.re_activity_layout_single_fragment_lyfpay_tuto) {

    companion object {
        fun createIntent(context: Context, startedFrom: StartSource?, cardHpan: String?, hasPaylib: Boolean)
                : Intent {
            val b = Bundle()
            // A null startedFrom or cardHpan is stored as null and read back as null by the
            // fragment.
            b.putSerializable("EXTRA_STARTED_FROM", startedFrom)
            b.putString("EXTRA_CARD_HPAN", cardHpan)
            b.putBoolean("EXTRA_HAS_PAYLIB", hasPaylib)
            return SingleFragmentActivity.createIntentDefaults(context, PaylibTutorialActivity::class.java, bundle = b)
        }
    }
}
