/*
 * Lists FAQ questions and opens the selected one in a custom tab. onCreate subscribes the FAQ
 * stream to FaqResponseHandler, which calls showQuestions. showQuestions replaces the list with a
 * title row followed by one row per question. loadFaq re-subscribes and is used as the retry
 * action. The custom tabs service is bound in onResume and unbound in onPause, so it is held only
 * while the fragment is resumed.
 */
package app.ui

import com.cic_prod.bad.R

import android.net.Uri
import android.os.Bundle

class FaqFragment : BaseRecyclerFragment2() {

    private val helperLazy = lazy { CustomTabsManager(context) }
    /**
     * Helper
     */
    private val helper: CustomTabsManager by helperLazy

    private val faqHandlerLazy = lazy {
        FaqResponseHandler(this,
                TitledErrorRequest(this, getString(R.string.ui_my_questions)) { loadFaq(this@FaqFragment) },
                VersionGatedFragment(this@FaqFragment, R.layout.re_fragment_advisor_faq_shimmer))
    }
    /**
     * Handler
     */
    private val faqHandler by faqHandlerLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.instance.subscribeWithDefaults(InfoStreams().faqStream(), faqHandler)
    }

    /**
     * Binds to service
     */
    override fun onResume() {
        super.onResume()
        activity?.let { helper.bindService(it) }
    }

    /**
     * Unbinds to service
     */
    override fun onPause() {
        super.onPause()
        activity?.let { helper.unbindService(it) }
    }

    override fun createHolder(viewType: Int): BaseItemView {
        return when (viewType) {
            // Any view type other than TEXT_TYPE is drawn as a QuestionCell.
            TEXT_TYPE -> BadTextViewHolder(context)
            QUESTION_TYPE -> QuestionCell(context)
            else -> QuestionCell(context)
        }
    }


    override fun bindItem3(item: Any?, holder: PagingViewHolder, listItem: PagingItem) {
        // Assumes every item reaching here is a NamedLink.
        val question = (item as NamedLink)
        var url = question.link

        // Relative links are resolved against the configured web services base URL
        if (Uri.parse(url).scheme.isNullOrEmpty()) url = (AppContext.instance as MainApplication).configuration().webServices.baseUrl() + url

        // If the fragment has no activity, nothing is launched.
        activity?.let {
            CustomTabLauncher.launch(helper, it,
                    url, question.title, true, null, null, false, 112)
        }
    }

    companion object {

        /**
         * Negative view-type ids that tag the title row and the question rows.
         */
        private const val QUESTION_TYPE = -5501
        private const val TEXT_TYPE = -5502

        fun showQuestions(fragment: FaqFragment, questions: ArrayList<NamedLink>) {
            val items = arrayListOf<PagingItem>()

            // Uses context!!, so this throws if the fragment is detached when results arrive.
            fragment.recyclerView?.addItemDecoration(SpacingDecoration(fragment.context!!.resources.getDimensionPixelOffset(R.dimen.re_btn_detail_spacing)))

            // For example, two questions give three items: the title row first, then two question
            // rows.
            items.add(PagingItem(TEXT_TYPE, fragment.getString(R.string.ui_my_questions), false))
            questions.forEach {
                items.add(PagingItem(QUESTION_TYPE, it, true))
            }
            fragment.replaceItems(items, true)
        }


        fun loadFaq(fragment: FaqFragment) {
            StreamCache.instance.subscribeWithDefaults(InfoStreams().faqStream(), fragment.faqHandler)
        }
    }


}
