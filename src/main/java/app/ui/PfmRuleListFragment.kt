/*
 * Lists the saved rules and opens the category picker to create or edit one. A lazily built
 * presenter receives the rules stream, which onCreate subscribes to, and turns each emission into
 * rows. The same create listener backs both the floating button and the empty-state action, so
 * both open the picker in CREATE mode.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

@ScreenConfig(titleRes = R.string.ph_rule_list_fragment_title)
class PfmRuleListFragment : RecyclerFabFragment() {
    private val viewModel: Presenter by lazy {

        object : Presenter(
            listener = ErrorHandler(this@PfmRuleListFragment,
                {
                    /**
                     * Retry action of the error handler: it resubscribes this presenter to a fresh
                     * rules stream.
                     */
                    StreamCache.subscribeWithDefaults(PfmRepository().getRulesStream(), viewModel)
                }),
            handler = VersionGatedFragment(this@PfmRuleListFragment, R.layout.re_fragment_list_icon_texts_shimmer),
            interceptor = EmptyStateDelegate(
                this@PfmRuleListFragment,
                { _, sr -> (sr.response as ArrayList<*>).isEmpty() },
                defaultTitle = getString(R.string.ph_rule_list_empty_text),
                listener = createClickListener
            )
        ) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                val list = response.response as ArrayList<*>
                // Each rule becomes one row of view type -5501, replacing whatever rows were shown
                // before.
                replaceItems(list.map { rule -> ListItem(-5501, rule, true) } as ArrayList<ListItem>, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFab(getString(R.string.ph_rule_list_empty_text), createClickListener)
        StreamCache.subscribeWithDefaults(PfmRepository().getRulesStream(), viewModel)
    }

    override fun createHolder(viewType: Int): ItemViewHolder = RuleCell(context)
    /**
     * A tapped row is cast to RePfmRule and opened in the picker in EDIT mode.
     */
    override fun bindItem3(item: Any?, holder: CellData, i: PagingItem) {
        startActivity(RuleCategoryPickerActivity.CategoryPickerLauncher.createIntent(context, item as RePfmRule, RuleFragment.RuleScreen.EDITION, RuleFragment.RuleMode.EDIT))
    }

    /**
     * Declared after viewModel, but viewModel is lazy and first read in onCreate, so this field is
     * already set when the presenter captures it.
     */
    private val createClickListener: FabActionMenu.ActionClickListener = object : FabActionMenu.ActionClickListener {
        override fun onActionClick(view: View, position: Int) {
            startActivity(RuleCategoryPickerActivity.CategoryPickerLauncher.createIntent(context, screen = RuleFragment.RuleScreen.EDITION, mode = RuleFragment.RuleMode.CREATE))
        }

    }
}
