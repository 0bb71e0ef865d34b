/*
 * Builds the login menu list from MenuItemType. Each item either opens its link in a custom tab or
 * OperationsActivity, or starts its native screen. The CustomTabsManager is made on first use,
 * bound to the activity while the fragment is resumed and unbound on pause.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class BottomBarFragment : DetailBaseFragment() {

	companion object {

		fun openLink(fragment: BottomBarFragment, url: String, name: String, useCustomTab: Boolean) {
			// A detached fragment has no activity, so the link is silently not opened.
			val activity = fragment.activity ?: return

			if (useCustomTab) {
				CustomTabLauncher.launch(fragment.menuViewModelLazy.value, activity, url, name, true, null, null, false, 112)
			} else {
				fragment.startActivity(OperationsActivity.createIntent(activity, name, url))
			}
		}
	}

	/**
	 * Lazy, so the manager is only created with a context once onResume first needs it.
	 */
	private val menuViewModelLazy: Lazy<CustomTabsManager> = lazy { CustomTabsManager(context) }

	override fun onResume() {
		super.onResume()
		activity?.let { menuViewModelLazy.value.bindService(activity = it) }
	}

	override fun onPause() {
		super.onPause()
		activity?.let { menuViewModelLazy.value.unbindService(activity = it) }
	}

	override fun onViewReady() {
		MenuItemType.values().apply {
			forEach { item ->
				when {
					!item.isActive -> {
						// Do not display the item
					}
					else -> {
						addElement(
							LoginMenuItem(
								AppContext.instance.getString(item.titleRes),
								ContextCompat.getDrawable(requireContext(), item.iconRes),
								View.OnClickListener {
									// A URL takes precedence over a native screen when an item has
									// both.
									when {
										item.urlRes != null -> {
											val link = AppContext.instance.getString(item.urlRes)
											val title = AppContext.instance.getString(item.titleRes)
											openLink(fragment = this@BottomBarFragment, url = link, name = title, useCustomTab = item.openInCustomTab)
										}
										item.nativeFunction != null -> {
											startActivity(Intent(context, item.nativeFunction))
										}
										else -> {
											// Do nothing when no link or function is available for the item
										}
									}
									// Analytics fire after the navigation, whichever branch ran,
									// and only when both label and action are set.
									if (item.labelAnalytics != null && item.actionAnalytics != null) {
										AnalyticsTracker3.trackResourceEvent(R.string.event_on_click_category,
											item.actionAnalytics, item.labelAnalytics, 0, 0, 0, 56)
									}
								}
							),
							null
						)
					}
				}
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.re_fragment_login_menu
	}
}
