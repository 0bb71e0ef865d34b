package app.ui

import androidx.fragment.app.FragmentActivity

// AppHelpers that only Kotlin screens call, apart from the core helpers.

fun AppHelpers.Companion.formatAmount(value: FormattedValue, formatter: ValueFormatter2): String = value.format(formatter)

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
