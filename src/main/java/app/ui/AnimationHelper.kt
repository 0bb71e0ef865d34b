package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * The four custom animations of a fragment transaction. Its id is the exit animation: the one
 * the replaced fragment (and its children, see BaseFragment2.onCreateAnimation) plays on leaving.
 */
class AnimationHelper @JvmOverloads constructor(
    private val enter: Int,
    private val exit: Int,
    private val popEnter: Int = 0,
    private val popExit: Int = 0
) {

    fun animationId(): Long = exit.toLong()

    /** Sets the animations on the transaction and records the id in the fragment's arguments. */
    fun applyTo(transaction: FragmentTransaction, fragment: Fragment) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putLong(KEY_ANIMATION, animationId())
    }

    companion object {
        const val KEY_ANIMATION = "app.ui.AnimationHelper.ANIMATION"

        /** A null bundle or one without the key gives the id 0, meaning no animation. */
        @JvmStatic
        fun fromArguments(arguments: Bundle?): AnimationHelper =
            AnimationHelper(0, (arguments?.getLong(KEY_ANIMATION, 0L) ?: 0L).toInt())

        @JvmStatic
        fun toAnimationRes(animationId: Long): Int = animationId.toInt()

        /** The drawable at its intrinsic size as a bitmap (the radar's icons and cards are drawn from these). */
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
    }
}
