package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** The animations of a screen change in a flow (the fade of TransitionSupport's spec). */
object ScreenTransition {
    fun standard(): AnimationHelper = TransitionSupport.createAnimationSpec()

    fun defaultTransition(): AnimationHelper = standard()
}

typealias FragmentTransition = ScreenTransition

/** A fragment of the screen's class holding the arguments. */
fun TransitionSupport.Factory.createFragmentForScreen(fragmentClass: Class<out Fragment>, arguments: Bundle?): Fragment =
    BaseFragment.instantiateFragmentWithArgs(fragmentClass, arguments ?: Bundle())

/**
 * Replaces the activity's screen with [fragment], animated by [transition]; with [addToBackStack]
 * Back returns to the screen shown before. Returns the fragment shown.
 */
fun AppCompatActivity.replaceScreen(fragment: Fragment, addToBackStack: Boolean, transition: AnimationHelper): Fragment {
    val manager = supportFragmentManager
    val transaction = manager.beginTransaction()
    transition.applyTo(transaction, fragment)
    transaction.replace(AppHelpers.holderId(this), fragment)
    if (addToBackStack && manager.findFragmentById(AppHelpers.holderId(this)) != null) transaction.addToBackStack(null)
    if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
    return fragment
}
