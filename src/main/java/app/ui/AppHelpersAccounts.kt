package app.ui

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

// AppHelpers for the account screens: the options menu (bank details) and the title taken from
// the account extra. Apart from the core helpers, so that these depend on no other screen code.

private const val MENU_RIB = Menu.FIRST

private fun accountOf(activity: Activity): Account? = activity.intent?.getSerializableExtra("EXTRA_ACCOUNT") as? Account

fun AppHelpers.Companion.inflateActionMenu(activity: Activity, menu: Menu?) {
    if (menu == null || menu.findItem(MENU_RIB) != null) return
    menu.add(Menu.NONE, MENU_RIB, Menu.NONE, "RIB").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
}

/** The bank details entry shows only for an account that has them. */
fun AppHelpers.Companion.updateMenuItems(menu: Menu, account: Account?, activity: Activity) {
    menu.findItem(MENU_RIB)?.isVisible = account?.ribIban != null && account.webid != null
}

fun AppHelpers.Companion.handleMenuItem(activity: Activity, item: MenuItem, account: Account?): Boolean {
    if (item.itemId != MENU_RIB || account?.webid == null) return false
    activity.startActivity(RibDetailRoute.createIntent(activity, account.webid, account.name ?: "", account.owner ?: ""))
    return true
}

/** A screen opened from the menu that changed something: the menu is rebuilt. */
fun AppHelpers.Companion.handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, account: Account?) {
    if (resultCode == Activity.RESULT_OK) activity.invalidateOptionsMenu()
}

fun AppHelpers.Companion.createOptionsMenu(activity: Activity, menu: Menu?) = inflateActionMenu(activity, menu)
fun AppHelpers.Companion.prepareOptionsMenu(menu: Menu, account: Account?, activity: Activity) = updateMenuItems(menu, account, activity)
fun AppHelpers.Companion.handleOptionsItem(activity: Activity, item: MenuItem, account: Account?) = handleMenuItem(activity, item, account)

/** The account's name, else the activity's own title. */
fun AppHelpers.Companion.accountTitle(activity: AppCompatActivity): String =
    accountOf(activity)?.let { it.name ?: it.fullName } ?: activity.title?.toString() ?: ""

fun AppHelpers.Companion.activityTitle(activity: AppCompatActivity): String = accountTitle(activity)
fun AppHelpers.Companion.getActivityTitle(activity: AppCompatActivity): String = accountTitle(activity)
