/*
 * Shows a category tab's content only once the PFM status for that category allows it; otherwise
 * an intro or maintenance fragment is swapped into the optin container. requestPfmInit registers
 * pfmStatusCallback with ScreenRegistry on the category's status stream. It runs when the fragment
 * is created on the selected tab, and again whenever the host TabLayout selects this category,
 * after an unregister. The callback stores whether the PFM menu shows, then on the main thread
 * refreshes the options menu and calls handlePfmInit. onDestroy removes the tab listener and
 * unregisters. Subclasses supply the layout and showContent.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.TabType as CategoryType
import app.ui.UserSettings.UserInfoState.first_connection
import app.ui.UserSettings.UserInfoState.pfm_disabled
import app.ui.UserSettings.UserInfoState.pfm_enabled
import app.ui.UserSettings.UserInfoState.pfm_hidden
import com.cic_prod.bad.R
import com.google.android.material.tabs.TabLayout

abstract class CategoryTabsFragment : BaseFragment() {

    protected val categoryId by lazy { arguments?.getString("EXTRA_PFM_CATEGORY_ID") }
    /**
     * fromId never returns null, so an id that is missing or unknown still yields BALANCE rather
     * than no category.
     */
    private val category: CategoryType? by lazy { fromId(categoryId) }
    /**
     * Built once per fragment; the error presenter's retry action asks for the status again
     * through requestPfmInit.
     */
    private val pfmStatusCallback = PfmStatusCallback(this,
            ErrorPresenter(this, { requestPfmInit() }), LoadingDialogController(this))
    private var tabLayout: TabLayout? = null
    /**
     * Written by the status callback, restored in onCreate and saved in onSaveInstanceState; false
     * until a status says otherwise, so the menu starts hidden.
     */
    private var showPfmMenu = false
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated fragment shows its menu at once from the saved flag, before any new status
        // arrives.
        showPfmMenu = savedInstanceState?.getBoolean("EXTRA_SHOULD_SHOW_PFM_MENU") ?: false
        setHasOptionsMenu(showPfmMenu)
        activity?.invalidateOptionsMenu()

        // Listen for tab selection
        tabLayout = (activity as? TabsActivity)?.tabLayout
        // Every fragment on the shared TabLayout gets this listener, so each one checks that the
        // selected tab is its own category before re-requesting the status.
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (isCategorySelected(this@CategoryTabsFragment, category)) {
                    ScreenRegistry.unregisterFragment(this@CategoryTabsFragment, PfmRepository.getStatusStream(category?.name))
                    requestPfmInit()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        }
        // tabListener was assigned just above, so it is non-null here.
        tabLayout?.addOnTabSelectedListener(tabListener!!)

        // When a tab layout exists but another tab is selected, nothing loads until the listener
        // sees this category selected.
        if (isCategorySelected(this, category)) {
            requestPfmInit()
        } else if (tabLayout == null) {
            // No tab layout: hide the PFM menu and show the content directly
            setHasOptionsMenu(false)
            activity?.invalidateOptionsMenu()
            showContent()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            category?.sendAnalytics(2131821387, 2131821392)
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null inflater yields an empty View instead of the subclass layout.
        return inflater?.inflate(getLayoutId(), container, false) ?: View(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("EXTRA_SHOULD_SHOW_PFM_MENU", showPfmMenu)
    }

    override fun onDestroy() {
        super.onDestroy()
        tabListener?.let {
            tabLayout?.removeOnTabSelectedListener(it)
        }
        // Paired with requestPfmInit so the callback holding this fragment is dropped with it.
        ScreenRegistry.unregisterFragment(this, PfmRepository.getStatusStream(category?.name))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        PfmCheckAllDialogs.CheckAllHelper.inflateMenu(context, menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        PfmCheckAllDialogs.CheckAllHelper.openSettings(context, item)
        return super.onOptionsItemSelected(item)
    }

    abstract fun getLayoutId(): Int
    abstract fun showContent()

    /** Asks for the status again, as a selection of this tab does (the opt-in, once PFM is on). */
    internal fun reloadPfmStatus() {
        ScreenRegistry.unregisterFragment(this, PfmRepository.getStatusStream(category?.name))
        requestPfmInit()
    }

    private fun requestPfmInit() {
        ScreenRegistry.registerFragment(this, PfmRepository.getStatusStream(category?.name), pfmStatusCallback)
    }

    private class PfmStatusCallback(view: CategoryTabsFragment, errorPresenter: PresenterInput, loadingController: PresenterRepository)
        : Presenter(errorPresenter, loadingController) {

        private val owner = view

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            val holder = result.response as? PfmInitHolder
            // The menu shows only for pfm_enabled outside maintenance; a response that is not a
            // PfmInitHolder gives null and so false.
            val showPfmMenu = holder?.run {
                pfmInit.userInfos == pfm_enabled && !pfmInit.isInMaintenanceMode
            } ?: false

            // The flag is set before the UI work is posted, so a save that happens in between
            // already stores the new value.
            CategoryTabsFragment.setShowPfmMenu(owner, showPfmMenu)
            // The results come on a stream thread; menus and fragment transactions need the main one.
            owner.activity?.runOnUiThread {
                owner.setHasOptionsMenu(showPfmMenu)
                owner.activity?.invalidateOptionsMenu()
                CategoryTabsFragment.handlePfmInit(owner, holder)
            }
        }
    }

    companion object TabUtils {

        fun isCategorySelected(fragment: Fragment, category: CategoryType?): Boolean {
            // Maps the selected position to AccountTabsActivity's tab types, with position 0 when
            // no tablayout is found; e.g. position 1 compares getTabTypes()[1] with category. A
            // null list gives null, which never equals a category from fromId.
            return fragment.activity?.findViewById<TabLayout>(R.id.tablayout)
                    .let { AccountTabsActivity.getTabTypes()?.get(it?.selectedTabPosition ?: 0) } == category
        }

        /**
         * e.g. the INCOME root category's id gives INCOME, and null gives BALANCE.
         */
        fun fromId(id: String?): CategoryType {
            return when (id) {
                RootCategory.INCOME.id -> CategoryType.INCOME
                RootCategory.SPENDINGS.id -> CategoryType.SPENDINGS
                else -> CategoryType.BALANCE
            }
        }

        private fun handlePfmInit(fragment: CategoryTabsFragment, pfmInitResult: PfmInitHolder?) {
            val currentIntroPolicy = fragment.childFragmentManager.findFragmentById(R.id.optin)

            // Maintenance wins over userInfos, so a user with PFM enabled still sees the
            // maintenance screen.
            if (pfmInitResult != null && pfmInitResult.pfmInit.isInMaintenanceMode) {
                // maintenance
                if (currentIntroPolicy?.javaClass != MaintenanceFragment::class.java) {
                    // The server message is preferred; an app string resource is used when it is
                    // null.
                    val message = pfmInitResult.pfmInit.maintenanceModeMessage
                            ?: EIApplication.getInstance().getString(2131823139)
                    fragment.replaceFragment(
                            MaintenanceFragment.newInstance(message),
                            R.id.optin,
                            animationIds = AnimationHelper(2130771998, 2130771999))
                }
            } else {
                // intro ou un fragment qui apparait dans l'ui
                when (pfmInitResult?.pfmInit?.userInfos) {
                    // These three states all lead to the intro for this category, so the user can
                    // turn PFM on.
                    pfm_disabled,
                    pfm_hidden,
                    first_connection -> {
                        if (currentIntroPolicy?.javaClass != PfmIntroFragment::class.java) {
                            fragment.category?.let {
                                fragment.replaceFragment(
                                        PfmIntroFragment.newInstance(fragment.context, it),
                                        R.id.optin,
                                        animationIds = AnimationHelper(2130771998, 2130771999))
                            }
                        }
                    }
                    pfm_enabled -> {
                        // Only this state reveals the subclass content; a null holder or any other
                        // status leaves the screen unchanged.
                        Dialogs.replaceChildFragment(fragment, containerId = R.id.optin)
                        fragment.showContent()
                    }
                    else -> {}
                }
            }
        }

        /**
         * The status callback calls this from the stream thread, ahead of the main-thread menu
         * update.
         */
        fun setShowPfmMenu(fragment: CategoryTabsFragment, value: Boolean) {
            fragment.showPfmMenu = value
        }
    }
}

/** The category-tab helpers (isCategorySelected, fromId) under the name PfmCategoryStatsFragment gives them. */
typealias TabUtils = CategoryTabsFragment.TabUtils
