package app.ui

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

// AppHelpers members that only Kotlin screens call, kept apart from the core helpers that Java
// code calls so that the core depends on fewer screen classes.

fun AppHelpers.Companion.formatAmount(value: FormattedValue, formatter: ValueFormatter2): String = value.format(formatter)

/** Ends the push enrolment screen with the outcome as its result code. */
fun AppHelpers.Companion.showEnrollResult(activity: Activity?, code: EnrollmentConfig.EnrollResultCode) {
    activity ?: return
    activity.setResult(code.resultCode)
    activity.finish()
}

/** Shows the sheet; the listener gets the step the user picks. */
fun AppHelpers.Companion.showBottomSheet(activity: FragmentActivity?, sheet: BottomSheetBase, listenerOption: StepListener? = null) {
    if (listenerOption != null) sheet.contentHost = listenerOption
    showDialog(activity, sheet)
}

// --- Account screens: the options menu (bank details) and titles from the account extra.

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
    accountOf(activity)?.let { it.name ?: it.fullName }?.toString() ?: activity.title?.toString() ?: ""

fun AppHelpers.Companion.activityTitle(activity: AppCompatActivity): String = accountTitle(activity)
fun AppHelpers.Companion.getActivityTitle(activity: AppCompatActivity): String = accountTitle(activity)

// --- Budget categories.

/** The budget category with this id. */
@JvmName("findCategory2")
fun AppHelpers.Companion.findCategory(categories: List<Category2>?, id: String?): Category2? =
    if (id == null) null else categories?.firstOrNull { it.id == id }

/** The category with this code, searched in the tree. */
fun AppHelpers.Companion.findCategory(categories: List<Category>?, code: String?): Category? {
    if (categories == null || code == null) return null
    for (category in categories) {
        if (category.code == code) return category
        findCategory(category.subCategories, code)?.let { return it }
    }
    return null
}
