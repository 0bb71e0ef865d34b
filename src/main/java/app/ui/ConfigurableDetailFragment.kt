/*
 * Builds a detail screen from the SpidResponse returned by getCurrentScreen; layout, toolbar,
 * section rows, footer, actions and menu entries all come from that response's view. createView
 * inflates the base layout, sets up the toolbar, adds one SectionItemView per section item in list
 * order, then sets up the footer and actions. The screen and name lookups are pinned to the
 * ConfigurableFragment versions with final overrides, so subclasses cannot replace them.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

abstract class ConfigurableDetailFragment : DetailFragment(), ItemActionListener, ConfigurableFragment {
    
    /**
     * Resolved on the first getLayoutId call and then cached; a missing screen, view or layout
     * name falls back to the inherited layout id.
     */
    private val layoutLazy: Lazy<Int> = lazy {
        getCurrentScreen()?.view?.layout?.let {
            ResourceLookup.getLayoutId(
                BaseApplication.instance, it
            )
        } ?: super.getLayoutId()
    }
    
    final override fun getCurrentScreen(): SpidResponse? {
        return super<ConfigurableFragment>.getCurrentScreen()
    }
    
    final override fun getScreenName(): String {
        return super<ConfigurableFragment>.getScreenName()
    }
    
    final override fun getLayoutId(): Int {
        return layoutLazy.value
    }
    
    final override fun getContentView(): SpidView? {
        return getCurrentScreen()?.view
    }
    
    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.createView(inflater, container, savedInstanceState)
        SpidViewBinder.setupToolbar(this, root, getCurrentScreen()?.view)
        getCurrentScreen()?.view?.allSectionsItems?.forEach {
            addElementAt(SectionItemView(this, it), null)
        }
        SpidViewBinder.setupFooterAndActions(this, root, getCurrentScreen()?.view)
        return root
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        SpidViewBinder.addMenuActions(menu, this, getCurrentScreen()?.view)
    }

    /**
     * Hook with an empty default body, called with isLongPress false when a back press is
     * intercepted.
     */
    open fun onSelect(link: LinkItem, isLongPress: Boolean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When RedirectHandler builds a link from the screen view, back presses are intercepted
        // and routed to onSelect, so a subclass's onSelect decides what back does.
        RedirectHandler.buildLink(getCurrentScreen()?.view)?.let {
            Dialogs.setupBackPressInterceptor(this) {
                onSelect(it, false)
            }
        }
    }
}
