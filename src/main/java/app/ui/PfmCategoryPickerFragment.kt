/*
 * Lets the user pick a PFM transaction category in two levels inside a CategoryPickerActivity. On
 * creation it fetches categories through WsClient, and the success callback stores them and builds
 * rows grouped by root category. With no selected category it lists depth-1 categories under root
 * headers, and tapping one pushes a new instance of this fragment with that category as its
 * selection. That second instance lists the depth-2 children of the selection, and tapping one
 * returns it to the activity as the result and finishes the activity.
 */
package app.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class PfmCategoryPickerFragment : RecyclerFabFragment() {

    /**
     * Falls back to the host intent's extra when the arguments hold no operation.
     */
    private val operation: PfmOperation? by lazy { (arguments?.getSerializable("ORIGIN_PFM_OPERATION_EXTRA") ?: activity?.intent?.getSerializableExtra("ORIGIN_PFM_OPERATION_EXTRA")) as PfmOperation? }
    /**
     * The operation's own category wins over the argument. This origin category is the one
     * highlighted in the list.
     */
    private val category: TransactionCategory? by lazy { operation?.category ?: arguments?.getSerializable("ORIGIN_PFM_CATEGORY_EXTRA") as TransactionCategory? }
    private val selectedCategory: TransactionCategory? by lazy { arguments?.getSerializable("SELECTED_PFM_CATEGORY_EXTRA") as TransactionCategory? }
    /**
     * Lazy, so it is read once per instance: true on the first level, false on the second.
     */
    private val noSelection by lazy { selectedCategory == null }
    private var categories: ArrayList<TransactionCategory>? = null
    /**
     * On error, the error display's retry lambda calls requestCategories again. While loading, the
     * shimmer layout is shown.
     */
    private val categoriesRequest by lazy {
        object : DisplayRequestListener(
                FragmentErrorDisplay(this@PfmCategoryPickerFragment, { requestCategories() }),
                ShimmerLoadingDisplay(this@PfmCategoryPickerFragment, R.layout.re_fragment_pfm_category_list_shimmer)) {
            override fun onSuccess(request: WsRequest, result: WsResult) {
                categories = (result.response as PfmCategoriesResponse).objects
                populateItems(categories)
            }
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.createView(inflater, container, savedInstanceState)
        // The toolbar takes the selected category's colors on the second level and the origin
        // category's on the first. It uses the font color when neither exists.
        val selection = selectedCategory ?: category
        val activity = activity as CategoryPickerActivity

        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                //first and last are tricks for gradient, same color to prevent it
                selection?.startColor ?: ContextCompat.getColor(activity, R.color.fontColor),
                selection?.endColor ?: ContextCompat.getColor(activity, R.color.fontColor)))

        val radius = activity.resources.getDimension(R.dimen.pfmCategoryRowHeight)
        // GradientDrawable reads these eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. Only the top corners are rounded, each by one row height.
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        activity.toolbar?.background = drawable

        // On the first level the title depends on whether an origin category exists. On the second
        // level the activity shows the selected category itself.
        if (noSelection) {
            activity.setCategoryState(true, if (category == null) R.string.pfmOperationsTelTitle else R.string.pfmPanelTitle)
        } else {
            activity.setCategoryState(false, category = selectedCategory)
        }

        // The analytics root comes from the origin category, with a different tag and action pair
        // for each level.
        CategoryTabsFragment.fromId(category?.categoryRootId)
                .sendAnalytics(
                        if (noSelection) R.string.accHistoPfmChangeTag else R.string.accHistoPfmSelectCategoriesTag,
                        if (noSelection) R.string.accHistoPfmChangeAction else R.string.accHistoPfmSelectCategoriesAction)

        return view
    }

    override fun isSelectionEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestCategories()
    }

    private fun requestCategories() {
        WsClient.send(PfmRepository().getCategories(), categoriesRequest)
    }

    override val normalMode = SelectionMode.ALWAYS

    override fun createHolder(viewType: Int): ItemViewHolder = when (viewType) {
        -1500 -> BadTextViewHolder(context)
        else -> PfmCategoryCell(context, viewType, noSelection)
    }

    /**
     * On the first level a tap pushes a new instance onto the back stack, with the tapped category
     * as selection. On the second level it returns the tapped category to the activity and closes
     * it.
     */
    override fun bindItem3(item: Any?, holder: CellData, listItem: ListItem) {
        if (noSelection) {
            val fm = activity as? AppCompatActivity ?: return
            fm.replaceScreen(newInstance(operation, category, item as TransactionCategory),
                    addToBackStack = true, transition = TransitionSupport.createAnimationSpec())
        } else {
            CategoryPickerActivity.setSelectedCategoryResult(activity, item as TransactionCategory)
            activity?.finish()
        }
    }

    private fun populateItems(categories: List<TransactionCategory>?) {
        if (categories == null) return
        val items = ArrayList<ListItem>()
        // Categories flagged isCategoryToCategorize are dropped. The rest are grouped by root,
        // keeping the order in which roots first appear.
        val filteredCategories = categories.filterNot { it.isCategoryToCategorize }.groupBy { it.getRootCategory() }
        for (category in filteredCategories) {
            val subItems: List<TransactionCategory>
            if (noSelection) {
                // With an operation, only the root matching its sign is listed besides
                // OUT_OF_BUDGET. A negative amount shows SPENDINGS and OUT_OF_BUDGET, and a
                // positive one shows INCOME and OUT_OF_BUDGET. Without an operation every root is
                // listed.
                val needAddItem = if (category.key != RootCategory.OUT_OF_BUDGET && operation != null) {
                    operation?.amount?.isPositive == true && category.key == RootCategory.INCOME ||
                            operation?.amount?.isNegative == true && category.key == RootCategory.SPENDINGS
                } else {
                    true
                }

                if (needAddItem) {
                    // The header row uses view type -1500, which createHolder maps to
                    // BadTextViewHolder, and carries the root title with no amount.
                    items.add(ListItem(-1500, Pair(category.key.title, null), false))
                    subItems = category.value.filter { it.depth == 1 }
                } else {
                    subItems = emptyList()
                }
            } else {
                // The second level shows no headers and keeps only depth-2 categories whose
                // parentId equals the selected category's id.
                subItems = category.value.filter { it.depth == 2 && it.parentId == selectedCategory?.id }
            }

            // On the first level the origin counts as selected when its parent is the row. On the
            // second level it counts as selected when it is the row itself.
            items.addAll(subItems.map { subCat ->
                // The origin category is shown as selected
                ListItem(when {
                    (noSelection && subCat.depth == 1 && this.category?.parentId == subCat.id) ||
                            (!noSelection && subCat.depth == 2 && this.category?.id == subCat.id) -> -5502
                    else -> -5501
                }, subCat, true)
            })

            // This runs once per root, each time with the list built so far, so the last call
            // shows every group.
            replaceItems(items, true)
        }
    }

    companion object Factory {
        /**
         * bindItem3 calls this to open the second level, passing the tapped category as
         * selectedCategory.
         */
        fun newInstance(operation: PfmOperation?, category: TransactionCategory?, selectedCategory: TransactionCategory?) : PfmCategoryPickerFragment =
                instantiateFragmentWithArgs(PfmCategoryPickerFragment::class.java, Bundle().apply {
                    putSerializable("ORIGIN_PFM_OPERATION_EXTRA", operation)
                    putSerializable("ORIGIN_PFM_CATEGORY_EXTRA", category)
                    putSerializable("SELECTED_PFM_CATEGORY_EXTRA", selectedCategory)
                })
    }
}
