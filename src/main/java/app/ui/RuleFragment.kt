package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

/**
 * The PFM rule screen: a categorisation rule (an expression and the category its matching
 * operations get) being created, edited or confirmed. Its state comes from the arguments
 * RuleCategoryPickerActivity and createFragment put.
 */
class RuleFragment : BaseFragment() {
    enum class RuleScreen { EDITION, CONFIRMATION }

    enum class RuleMode { CREATE, EDIT }

    val rule: CategoryRule? by lazy { arguments?.getSerializable("EXTRA_PFM_RULE") as CategoryRule? }
    val screen: RuleScreen by lazy { arguments?.getSerializable("EXTRA_PFM_RULE_SCREEN") as RuleScreen? ?: RuleScreen.EDITION }
    val mode: RuleMode by lazy { arguments?.getSerializable("EXTRA_PFM_RULE_MODE") as RuleMode? ?: if (rule == null) RuleMode.CREATE else RuleMode.EDIT }

    /** Starts from the argument category, else the edited rule's. */
    var category: Category2? = null
    var expression: String? = null

    /** Opened from the category picker (startPicker's EXTRA_FROM_CATEGORY_PICKER): the result goes back to it. */
    val savedFlag: Boolean? get() = activity?.intent?.getBooleanExtra("EXTRA_FROM_CATEGORY_PICKER", false)

    /** The toolbar's confirm action, enabled by ConfirmStateUpdater. */
    var confirmItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getSerializable("EXTRA_PFM_CATEGORY") as Category2? ?: rule?.category
        expression = arguments?.getString("EXTRA_EXPRESSION") ?: rule?.expression
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater?.inflate(R.layout.re_molecule_pfm_rule_form_holder, container, false)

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
