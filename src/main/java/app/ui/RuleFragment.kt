package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.cic_prod.bad.R

/**
 * The PFM rule screen: a categorisation rule (an expression and the category its matching
 * operations get) being created, edited or confirmed. Its state comes from the arguments
 * RuleCategoryPickerActivity and createFragment put.
 */
class RuleFragment : FormFragment4() {
    enum class RuleScreen { EDITION, CONFIRMATION }

    enum class RuleMode { CREATE, EDIT }

    val rule: CategoryRule? by lazy { arguments?.getSerializable("EXTRA_PFM_RULE") as CategoryRule? }
    val screen: RuleScreen by lazy { arguments?.getSerializable("EXTRA_PFM_RULE_SCREEN") as RuleScreen? ?: RuleScreen.EDITION }
    val mode: RuleMode by lazy { arguments?.getSerializable("EXTRA_PFM_RULE_MODE") as RuleMode? ?: if (rule == null) RuleMode.CREATE else RuleMode.EDIT }

    /** Starts from the argument category, else the edited rule's. */
    var category: TransactionCategory? = null
    var expression: String? = null

    /** Opened from the category picker (startPicker's EXTRA_FROM_CATEGORY_PICKER): the result goes back to it. */
    val savedFlag: Boolean? get() = activity?.intent?.getBooleanExtra("EXTRA_FROM_CATEGORY_PICKER", false)

    /** The toolbar's confirm action, enabled by ConfirmStateUpdater. */
    var confirmItem: MenuItem? = null

    /** Hears the rule's save or deletion (ResultHandlerFactory: an error dialog, else the next screen). */
    val streamListener: Presenter by lazy { ResultHandlerFactory(this).invoke() }

    private var categoryItem: CategoryEditionItem? = null

    /** The confirmation's holder of the rule's impact preview (PfmRuleImpactFragment). */
    private var impactItem: PfmRuleFormItem? = null

    override fun getLayoutId(): Int = R.layout.re_fragment_form_no_scroll_nor_button_layout

    override fun showErrors(errors: List<Validator>) {}

    override fun onValid() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getSerializable("EXTRA_PFM_CATEGORY") as TransactionCategory? ?: rule?.category
        expression = arguments?.getString("EXTRA_EXPRESSION") ?: rule?.expression
        setHasOptionsMenu(true)
        // The edition screen takes the expression and the category; the confirmation shows them.
        val edition = screen == RuleScreen.EDITION
        addElementAt(TextInputFormItem(value = expression, readOnly = !edition, singleLine = true))
            ?.takeIf { edition }?.addWatcher(RuleTextWatcher(this))
        categoryItem = addElementAt(CategoryEditionItem(category = category, readOnly = !edition, listener = PickerClickListener(this)))
        if (!edition) impactItem = addElementAt(PfmRuleFormItem())
    }

    /** The confirmation shows the operations the expression matches, each from its category to the rule's. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made again (back from the confirmation) shows the category picked, not the item's first one.
        categoryItem?.showCategory(category)
        val holder = impactItem?.view ?: return
        if (holder.id == View.NO_ID) holder.id = View.generateViewId()
        childFragmentManager.beginTransaction()
            .replace(holder.id, PfmRuleImpactFragment.newInstance(expression, category, true))
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        confirmItem = menu.add(getStringSafe(R.string.common_generic_validate)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        if (mode == RuleMode.EDIT && screen == RuleScreen.EDITION) {
            inflater.inflate(R.menu.menu_delete, menu)
            menu.findItem(R.id.delete)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        updateConfirmState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item == confirmItem -> {
            confirm()
            true
        }
        item.itemId == R.id.delete -> {
            DeleteRuleAction(this).invoke()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun updateConfirmState() = ConfirmStateUpdater(this).invoke()

    /** Edition: on to the confirmation of the rule as typed; confirmation: the rule is saved. */
    private fun confirm() {
        val edited = CategoryRule(rule?.id, expression ?: "", category?.id ?: "", category)
        if (screen == RuleScreen.EDITION) {
            activity?.showFragment(createFragment(RuleScreen.CONFIRMATION, mode, edited))
            return
        }
        val request = when (CreateSwitchMap.MODE_SWITCH_MAP[mode.ordinal]) {
            1 -> CreateRule(edited)
            else -> UpdateRule(edited.id ?: "", edited)
        }
        StreamCache.subscribeWithDefaults(PfmRepository().ruleRequest(request), streamListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && CategoryPickerActivity.isPickerRequest(requestCode)) {
            category = CategoryPickerActivity.getSelectedCategory(data)
            categoryItem?.showCategory(category)
            updateConfirmState()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun createFragment(screen: RuleScreen, mode: RuleMode?, rule: CategoryRule?): RuleFragment =
            RuleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("EXTRA_PFM_RULE", rule)
                    putSerializable("EXTRA_PFM_RULE_SCREEN", screen)
                    putSerializable("EXTRA_PFM_RULE_MODE", mode)
                }
            }
    }
}
