/*
 * Binds a SpidView description onto a fragment's layout: toolbar, header, footer, main actions and
 * options menu entries. setupFooterAndActions runs setupHeader first, then fills the footer and
 * hands main actions to the fragment when it listens for item actions. Header inputs become
 * spinner fields whose selections rewrite the header link's parameters and dispatch it.
 * addMenuActions adds link actions to the options menu and tints local icons with
 * getTintedDrawable.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

object SpidViewBinder {

    @JvmStatic
    fun setupToolbar(fragment: Fragment, view: View, spidView: SpidView?) {

        // Outputs are bound even when spidView is null; the toolbar is set up only when the
        // fragment has an AppCompatActivity and the layout has a toolbar.
        ItemViewBinder.bind(view, spidView?.outputs, null)

        val activity = fragment.activity as? AppCompatActivity
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (activity != null && toolbar != null) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.title = spidView?.title
        }
        // Without this flag the fragment's onCreateOptionsMenu, and so addMenuActions, is not
        // called.
        fragment.setHasOptionsMenu(spidView?.hasOptionMenu() ?: false)
    }

    @JvmStatic
    fun setupHeader(fragment: Fragment, view: View, spidView: SpidView?) {

        // Clear header
        val headerRoot = view.findViewById<ViewGroup>(R.id.spid_technical_header)
        // Cleared on every call so repeated binding does not stack header views.
        headerRoot.removeAllViews()

        var section: ContentItem? = null
        if (spidView != null) {

            // Setup header
            section = spidView.headerItem

            section?.let {
                val sectionView = AppHelpers.bindSectionItem(fragment, it, headerRoot)

                // Setup header inputs
                if (Spid.instance.configuration.ui.headerLayouts.value.contains(it.layout)) {
                    setupInputItem(fragment, it, sectionView)
                }
            }
        }
    }

    @JvmStatic
    fun setupFooterAndActions(fragment: Fragment, view: View, spidView: SpidView?) {

        // Set header
        setupHeader(fragment, view, spidView)

        // Setup footer
        val footerItem = spidView?.footerItem
        if (footerItem != null) {
            val footer = view.findViewById<View>(R.id.spid_technical_footer)
            AppHelpers.bindSectionItem(fragment, footerItem, footer as ViewGroup)
        }

        // Setup actions
        if (spidView?.actions != null) {

            // Header and footer are already bound here; only action handling is skipped.
            if(fragment !is ItemActionListener) {
                return
            }

            val actions = ArrayList<Action>()
            var menuAction: Action? = null

            spidView.actions?.filter { it.type == Action.ActionType.MAIN_LINK }?.let {
                for (action in it){

                    // A main link whose url starts with the show-as-menu scheme becomes the menu
                    // action; if several do, the last one wins.
                    if (action.link?.url?.let {
                        it.startsWith(LinkItem.LinkScheme.MAIN_ACTION_SHOW_AS_MENU.scheme)
                    } == true) {
                        menuAction = action
                    } else {
                        actions.add(action)
                    }
                }
            }

            // With no menu action only the first action fires, e.g. two plain main links call
            // onItemClicked for the first one; otherwise all collected actions go to
            // onItemsClicked with the menu action.
            if (actions.size > 0) {
                if (menuAction == null){
                    fragment.onItemClicked(actions[0], view)
                } else {
                    fragment.onItemsClicked(menuAction!!, actions, view)
                }
            }
        }
    }

    private fun setupInputItem(fragment: Fragment, item: ContentItem, ms: SectionItemView) {

        // Only the first input field of the item is used.
        val field = item.inputs?.firstOrNull()
        if (field != null) {
            val spinnerField = SpecSpinnerField(field)
            val listener = { value: ListPickerEntry ->
                if (field.name != null) {
                    // Each selection replaces earlier parameters with one name-value pair before
                    // dispatching; a field without a name dispatches nothing.
                    item.link?.additionalParameters =
                        listOf(AdditionalParameter(field.name!!, value.value))
                    LinkDispatcher.dispatchLink(item.link, fragment)
                }
            }

            spinnerField.valueListeners.add { it?.let(listener) }

            // Add to the layout
            if (field.position != null) {

                // position names an id resource; the spinner is added only if that id exists in
                // the section view.
                val id = ResourceLookup.getIdByName(AppContext.instance, field.position!!)
                val target = ms.view?.findViewById<ViewGroup>(id)
                if (target != null) {
                    val inflater = LayoutInflater.from(target.context)
                    spinnerField.inflate(inflater, target)
                    target.addView(spinnerField.view)
                }
            }
            // Tapping anywhere on the section forwards the click to the spinner view.
            ms.setOnClickListener {
                spinnerField.view?.performClick()
            }
        }
    }

    @JvmStatic
    fun addMenuActions(menu: Menu?, fragment: Fragment, spidView: SpidView?) {

        if (spidView == null) {
            return
        }

        // Returns when actions are null or empty.
        spidView.actions?.let {
            if (it.isEmpty()) {
                return@addMenuActions
            }

        } ?: return

        fragment.context ?: return

        // When actions are grouped in the overflow, new and existing items alike stay out of the
        // action bar.
        val showAsActionMode =
            if (spidView.hasActionsGroupedInOverflow()) MenuItem.SHOW_AS_ACTION_NEVER else MenuItem.SHOW_AS_ACTION_IF_ROOM

        // Move the existing menu items into the overflow
        if (spidView.hasActionsGroupedInOverflow() && menu != null) {
            AppHelpers.forEachMenuItem(menu) { item ->
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }

        // Add new actions
        spidView.actions?.filter { it.type == Action.ActionType.LINK }?.forEach { linkAction ->

            // Prepare
            val item = menu?.add(linkAction.title)
            if (linkAction.icon?.let { it.startsWith("local://") } == true) {
                val localIcon = linkAction.localIcon
                val local = Spid.instance.configuration.ui.resourceHolderRef.resolve(null, localIcon)
                fragment.context?.let {
                    item?.icon = getTintedDrawable(it, local)
                }
                item?.setShowAsAction(showAsActionMode)

                Spid.instance.configuration.menuItemHandler?.handleMenuItem(item, linkAction)

            } else {
                val remote =  linkAction.title
				linkAction.icon
            }

            // Set callback
            item?.setOnMenuItemClickListener {
                LinkDispatcher.dispatchLink(linkAction.link, fragment)
                true
            }
        }
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, resId: Int) : Drawable? {

        //  Tint the icon
        val drawable = ContextCompat.getDrawable(context, resId)?.let {
            val color = Spid.instance.configuration.ui.resourceHolderRef.tintFor(context)
            val wrapped = DrawableCompat.wrap(it)
            // mutate keeps the tint from reaching other drawables sharing the same state; the
            // wrapped drawable is returned from inside let.
            DrawableCompat.setTint(wrapped.mutate(), color)
            return wrapped
        }
        // Reached only when the resource yields no drawable.
        return null
    }
}
