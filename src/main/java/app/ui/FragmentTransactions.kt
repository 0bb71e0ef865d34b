package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// The Kotlin callers' forms of Dialogs' fragment transactions.

/** Shows [fragment] in this fragment's container [viewId] (Dialogs.replaceFragment); returns it. */
fun Fragment.replaceFragment(fragment: Fragment, viewId: Int, addToBackStack: Boolean = false,
                             animationIds: AnimationHelper? = null): Fragment =
    Dialogs.replaceFragment(this, fragment, viewId, addToBackStack, animationIds)

/** Removes this fragment; [immediately] commits now instead of asynchronously (Dialogs.removeFragment). */
fun Fragment.removeFragment(immediately: Boolean) = Dialogs.removeFragment(this, immediately)

@JvmName("removeFragmentOf")
fun removeFragment(fragment: Fragment, immediately: Boolean) = Dialogs.removeFragment(fragment, immediately)

/**
 * The activity's next screen in its fragment holder (AppHelpers.holderId). [truncateBackStack] first pops the whole back
 * stack, so Back does not return to the screens before; otherwise the screen shown so far is kept
 * on the back stack when [addToBackStack].
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, addToBackStack: Boolean = true,
                                     truncateBackStack: Boolean = false,
                                     animationHelper: AnimationHelper? = null) {
    val manager = supportFragmentManager
    if (truncateBackStack && !manager.isStateSaved) {
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    val showing = manager.findFragmentById(AppHelpers.holderId(this)) != null
    val transaction = manager.beginTransaction()
    animationHelper?.applyTo(transaction, fragment)
    transaction.replace(AppHelpers.holderId(this), fragment)
    if (addToBackStack && showing && !truncateBackStack) transaction.addToBackStack(null)
    if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
}
