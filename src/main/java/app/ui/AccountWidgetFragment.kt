/*
 * Shows the home-screen account widgets as a pager of item fragments. loadData registers the
 * fragment with ScreenRegistry for the accounts widget stream, and handleResponse takes the list
 * that comes back, refills the shared items list with the entries worth showing, sets the title
 * and sends an analytics event. WidgetPagerAdapter reads that same items list, caps it at the
 * offscreen page limit, and gives each page a position type and a fragment class resolved through
 * WidgetType. onDestroy unregisters the fragment from the widget stream that loadData registered.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.ui.BaseWidgetPagerFragment
import com.cic_prod.bad.R
import java.io.Serializable

class AccountWidgetFragment : app.ui.BaseWidgetPagerFragment() {

    /**
     * Only handleResponse fills this list, and WidgetPagerAdapter reads the same list, so its
     * contents when the adapter is built decide the pages.
     */
    private val items = mutableListOf<AccountHistory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is compared with true, so a missing session or a null flag shows no message.
        if (CurrentSession.getSession()?.hasPartialAccountProfile == true) {
            AlertHelper.showDefaultMessage()
        }
    }

    override fun loadData() {
        ScreenRegistry.registerFragment(this, AccountsStreams().widgetStream, presenter, ScreenType.HOME_SCREEN)
    }

    /**
     * Returns true whenever the response held at least one entry, even if the filter below drops
     * them all. A response that isn't an ArrayList of AccountHistory counts as empty and leaves
     * items cleared.
     */
    override fun handleResponse(data: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val result = data as? ArrayList<AccountHistory>
        // Cleared first so that a repeated response replaces the earlier entries instead of adding
        // to them.
        items.clear()
        result?.let {

            // Keeps an entry if it has any operations, or if AppHelpers.requireNonNullObject
            // returns false for its account.
            it.filter {
                (!it.operations.isNullOrEmpty() || !AppHelpers.requireNonNullObject(it.account))
            }.forEach {
                items.add(it)
            }
        }

        shimmerView.value?.visibility = View.GONE

        titleView.value?.apply {
            // Exactly one kept entry uses the single title. Zero entries, or two or more, use the
            // plural one.
            ViewHelpers.setTextOrHide(this, getString(if (items.size == 1) {
                R.string.single_widget_title
            } else {
                R.string.first_widgets_title
            }))
        }

        // The third value is the count of kept entries, for example "2" when two entries pass the
        // filter.
        AnalyticsTracker3.sendEvent(EIApplication.instance.getString(R.string.mking_category),
                EIApplication.instance.getString(R.string.mking_comptes_windows_event_action),
                items.size.toString(),
                EIApplication.instance.getString(R.string.mking_comptes_windows_event_label),
                EIApplication.instance.getString(R.string.mking_comptes_windows_event_screen_name),
                EIApplication.instance.getString(R.string.identification_event_configuration))

        AccountsStreams.isFeatureEnabled()

        return !result.isNullOrEmpty()
    }

    override fun createDefaultAdapter(): androidx.fragment.app.FragmentStatePagerAdapter = WidgetPagerAdapter(items)

    override fun createAdapter(): androidx.fragment.app.FragmentStatePagerAdapter = TabPagerAdapter(parentFragmentManager)

    override fun onPageChanged() {
        AnalyticsTracker3.trackEventById(R.string.mking_category, R.string.mking_comptes_addhome_event_action,
                R.string.mking_comptes_addhome_event_label, R.string.mking_comptes_windows_event_label,
                R.string.mking_comptes_windows_event_screen_name, R.string.identification_event_configuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenRegistry.unregisterFragment(this, AccountsStreams().widgetStream)
    }

    /**
     * Pages over the entries passed in. Unless showAll is true, only the first offscreenPageLimit
     * entries become pages: with 5 entries and a limit of 3, the pager has 3 pages.
     */
    inner class WidgetPagerAdapter(items: List<AccountHistory>, showAll: Boolean = false)
        : androidx.fragment.app.FragmentStatePagerAdapter(parentFragmentManager) {

        private val pageItems = if (showAll) {
            items
        } else {
            items.subList(0, Math.min(items.size, BaseWidgetPagerFragment.offscreenPageLimit))
        }

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            // Position 0 is SINGLE when there is one page and LEFT otherwise, the last position is
            // RIGHT, and the rest are CENTER, so 3 pages give LEFT, CENTER, RIGHT.
            val type = when (position) {
                0 -> if (pageItems.size == 1) BaseItemFragment.ItemType.SINGLE else BaseItemFragment.ItemType.LEFT
                count - 1 -> BaseItemFragment.ItemType.RIGHT
                else -> BaseItemFragment.ItemType.CENTER
            }
            val item = pageItems.getOrNull(position)
            return when (type) {
                BaseItemFragment.ItemType.MORE_BUTTON -> ElementDetailFragment.obtain()

                else -> if (item == null) {
                    ElementDetailFragment.obtain()
                } else {
                    createWidget(item, type)
                }
            }
        }

        /**
         * Takes the first available WidgetType whose resolved account class is the item's account
         * class or a supertype of it, then resolves that type's fragment class through the same
         * launcher. With no match, or no fragment class, it throws instead of returning a
         * placeholder page.
         */
        private fun createWidget(item: AccountHistory, type: BaseItemFragment.ItemType) = when (item) {

            else -> {
                val feature = WidgetType.values().firstOrNull {
                    it.isAvailable && it.feature.getFeatureActivityClass(it.accountClass).isAssignableFrom(item.account.javaClass)
                }
                @Suppress("UNCHECKED_CAST")
                val fragmentClass = feature?.run { this.feature.getFeatureActivityClass(this.fragmentClass) } as? Class<out BaseItemFragment>
                if (fragmentClass != null && BaseItemFragment::class.java.isAssignableFrom(BaseItemFragment::class.java)) {
                    BaseItemFragment.newInstance(fragmentClass, type, item as Serializable)
                } else {
                    throw Exception("Invalid element to display in widget : '${item.account.javaClass}' at position '$type'.")
                }
            }
        }

        override fun getCount(): Int {
            return pageItems.size
        }

        override fun getPageWidth(position: Int): Float {
            count
            return when {
                else -> super.getPageWidth(position)
            }
        }
    }

    /**
     * Each entry pairs a launcher with the targets it resolves into an account class and a
     * fragment class. Only ACCOUNT is marked available, so createWidget never picks CREDIT.
     */
    enum class WidgetType(val feature: FeatureLauncher, val isAvailable:Boolean, val accountClass: FeatureTarget, val fragmentClass: FeatureTarget) {
        CREDIT(app.ui.DefaultRouter(), false, FeatureTarget.CREDIT_ACCOUNT, FeatureTarget.CREDIT_WIDGET_ITEM_FRAGMENT),
        ACCOUNT(app.ui.LinkNavigator(), true, FeatureTarget.ACCOUNT_WIDGET_BO, FeatureTarget.ACCOUNT_WIDGET_ITEM_FRAGMENT)
    }

}
