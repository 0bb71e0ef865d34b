package app.ui

import android.content.Context
import com.cic_prod.bad.R

/**
 * The PFM opt-in shown in a budget tab while the feature is off: its button enables PFM for the
 * user, and the tab's status stream then shows the content.
 */
class PfmIntroFragment : OptinFragment() {

    override fun onButton1Clicked() {
        StreamCache.subscribeWithDefaults(PfmRepository().enablePfm(true)) { _, result ->
            // Once on, the tab asks for its status again, as when it is selected, and shows its content.
            if (result is SuccessResponse) activity?.runOnUiThread { (parentFragment as? CategoryTabsFragment)?.reloadPfmStatus() }
        }
    }

    companion object {
        fun newInstance(context: Context?, category: TabType): PfmIntroFragment {
            val title = (context ?: AppContext.context).getString(R.string.re_pfm_title)
            return BaseFragment.instantiateFragmentWithArgs(PfmIntroFragment::class.java, OptinFragment.createArguments(
                title = title,
                button1Text = "Activer",
                imageResId = R.drawable.re_ic_pfm
            )).apply { arguments?.putString(EXTRA_CATEGORY, category.name) }
        }

        /** The tab the opt-in was shown in. */
        const val EXTRA_CATEGORY = "extra_category"
    }
}
