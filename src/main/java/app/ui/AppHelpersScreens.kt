package app.ui

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R

// AppHelpers that only Kotlin screens call, apart from the core helpers.

fun AppHelpers.Companion.formatAmount(value: FormattedValue, formatter: DisplayValueFormatter): String = value.format(formatter)

/** Shows the sheet; the listener gets the step the user picks. */
fun AppHelpers.Companion.showBottomSheet(activity: FragmentActivity?, sheet: BottomSheetBase, listenerOption: StepListener? = null) {
    if (listenerOption != null) sheet.contentHost = listenerOption
    showDialog(activity, sheet)
}

// Running a block only when all three values are present: each returns the block's result, or
// null when one is missing.

fun <A : Any, B : Any, C : Any, R> AppHelpers.Companion.findOrCreateFragment(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null

fun <A : Any, B : Any, C : Any, R> AppHelpers.Companion.bindRetraction(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    findOrCreateFragment(a, b, c, block)

fun <A : Any, B : Any, C : Any, R> AppHelpers.Companion.openBranchStream(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    findOrCreateFragment(a, b, c, block)

/** True when the value is there (not null). */
fun AppHelpers.Companion.requireNonNullObject(value: Any?): Boolean = value != null

/**
 * Links the detail screen's top elements in their list order (each one's successor is the next one,
 * its predecessor the one before), which sets the order accessibility services read them in.
 */
fun AppHelpers.Companion.refreshTopElements(elements: List<BaseItem>) {
    elements.forEachIndexed { index, item ->
        item.predecessor = elements.getOrNull(index - 1)
        item.successor = elements.getOrNull(index + 1)
    }
}
