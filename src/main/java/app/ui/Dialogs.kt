/*
 * Fragment helpers that keep UI work from failing when a fragment is detached or its state is
 * already saved. Strings fall back to the application when the fragment is detached. Dialogs are
 * shown only for attached fragments, and failures are reported to ACRA. Child-fragment
 * transactions are built once and, if committing throws, rebuilt and committed allowing state
 * loss. Replacement goes through FragmentReplacer.replace, while removal uses its own builder.
 * setupBackPressInterceptor tries to add a hidden container under the activity root, then puts a
 * callback-carrying fragment into it on the back stack under one fixed tag.
 */
package app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.TransitionSet
import org.acra.ACRA

// Dialogs
class Dialogs {
    companion object {
        /**
         * Runs block inline when already on the main thread; otherwise it posts it to the shared
         * main-thread handler kept in UiHelpers, which is created on first use.
         */
        fun runOnMainThread(fragment: Fragment, block: () -> Unit) {
            val runnable = Runnable { block() }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
                return
            }
            // Handler du thread principal créé à la première utilisation
            if (UiHelpers.mainHandler == null) {
                UiHelpers.mainHandler = Handler(Looper.getMainLooper())
            }
            UiHelpers.mainHandler!!.post(runnable)
        }
        
        /**
         * Uses the fragment's resources only while it is attached, since getString on an
         * unattached fragment throws; otherwise it resolves the id through EIApplication.instance.
         */
        fun getStringSafe(fragment: Fragment, resId: Int): String {
            return if (fragment.isAdded) {
                fragment.getString(resId)
            } else {
                EIApplication.instance.getString(resId)
            }
        }

        /** The name some fragments call getStringSafe under. */
        fun resolveString(fragment: Fragment, resId: Int): String = getStringSafe(fragment, resId)

        /** The name some fragments call showDialogSafely under. */
        fun show(fragment: Fragment, dialogFragment: BaseDialog, dismissListener: DialogCallback? = null): Boolean =
            showDialogSafely(fragment, dialogFragment, dismissListener)

        /**
         * Commits a transaction that removes a child fragment: newFragment if given, otherwise
         * whatever currently sits in containerId. With neither, the lookup uses -1, and when no
         * fragment is found nothing is committed.
         */
        fun replaceChildFragment(
            fragment: Fragment,
            newFragment: Fragment? = null,
            containerId: Int? = null,
            animationHelper: AnimationHelper? = null,
            sharedElements: HashMap<View, String>? = null,
            transitionSet: TransitionSet? = null
        ) {
            val fragmentToRemove = newFragment ?: fragment.childFragmentManager.findFragmentById(containerId ?: -1)
            if(fragmentToRemove != null) {
                // commitNow applies the removal synchronously; if it throws, a new transaction is
                // built rather than reusing the one that failed.
                try {
                    // Essayer d'abord avec commitNow()
                    buildReplaceTransaction(
                        fragment,
                        fragmentToRemove,
                        animationHelper,
                        sharedElements,
                        transitionSet
                    ).commitNow()
                } catch (e: Exception) {
                    // Fallback avec commit sécurisé si l'état est sauvegardé
                    buildReplaceTransaction(
                        fragment,
                        fragmentToRemove,
                        animationHelper,
                        sharedElements,
                        transitionSet
                    ).commitNowAllowingStateLoss()
                }
            }
        }

        /**
         * Starts a transaction on the host's child manager, sets animations and shared elements,
         * then queues removal of newFragment; the caller commits it.
         */
        private fun buildReplaceTransaction(
            fragment: Fragment,
            newFragment: Fragment,
            animationHelper: AnimationHelper?,
            sharedElements: HashMap<View, String>? = null,
            transitionSet: TransitionSet? = null
        ): FragmentTransaction {
            val fragmentManager = fragment.childFragmentManager
            return fragmentManager.beginTransaction().also { ft ->
                // Gestion des animations : les arguments du fragment servent de repli
                // si aucun style n'a été transmis à un BaseFragment2
                val styleApplied = animationHelper?.let { helper ->
                    helper.applyTo(ft, newFragment)
                    (newFragment as? BaseFragment2)?.let { it.animationStyle = helper.animationId() }
                }
                // styleApplied is non-null only when a helper was given and newFragment is a
                // BaseFragment2, because the inner let yields null for other fragments. In every
                // other case the host arguments' animation id is also applied, after applyTo if a
                // helper ran, and an id of 0 sets nothing.
                if (styleApplied == null) {
                    val animId = AnimationHelper.fromArguments(fragment.arguments).animationId()
                    if (animId != 0L) {
                        val animRes = AnimationHelper.toAnimationRes(animId)
                        // The same resource is used for enter, exit, pop-enter and pop-exit.
                        ft.setCustomAnimations(animRes, animRes, animRes, animRes)
                    }
                }
                
                // Gestion des transitions et éléments partagés
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transitionSet?.let {
                        newFragment.sharedElementEnterTransition = it
                        newFragment.sharedElementReturnTransition = it
                    }
                    sharedElements?.forEach { (view, transitionName) ->
                        ft.addSharedElement(view, transitionName)
                    }
                }
            }.remove(newFragment)
        }
        /**
         * Delegates to FragmentReplacer.replace on the child manager. An explicit helper takes
         * priority over the source fragment's arguments, replace falls back to add if it throws,
         * and any back stack entry is unnamed because no name is passed.
         */
        private fun buildFragmentTransaction(
            fragment: Fragment,
            newFragment: Fragment,
            addToBackStack: Boolean,
            containerId: Int,
            animationHelper: AnimationHelper?,
            sharedElements: HashMap<View, String>? = null,
            transitionSet: TransitionSet? = null
        ): FragmentTransaction {
            return FragmentReplacer.replace(
                fragmentManager = fragment.childFragmentManager,
                fragment = newFragment,
                addToBackStack = addToBackStack,
                containerId = containerId,
                sourceFragment = fragment,
                animationHelper = animationHelper,
                sharedElements = sharedElements,
                transitionSet = transitionSet
            )
        }

        /**
         * commit is queued, not immediate; if it throws, for instance once state is saved, a fresh
         * transaction is committed allowing state loss. That fallback passes no shared elements or
         * transition set. Returns newFragment.
         */
        fun replaceFragment(
            fragment: Fragment,
            newFragment: Fragment,
            containerId: Int,
            addToBackStack: Boolean = false,
            animationHelper: AnimationHelper? = null,
            sharedElements: HashMap<View, String>? = null,
            transitionSet: TransitionSet? = null
        ): Fragment {
            try {
                buildFragmentTransaction(
                    fragment,
                    newFragment,
                    addToBackStack,
                    containerId,
                    animationHelper,
                    sharedElements,
                    transitionSet
                ).commit()
            } catch (e: Exception) {
                buildFragmentTransaction(
                    fragment,
                    newFragment,
                    addToBackStack,
                    containerId,
                    animationHelper
                ).commitAllowingStateLoss()
            }
            return newFragment
        }

        /**
         * Returns true only when show ran without an IllegalStateException, and false when the
         * fragment is detached or the manager refuses. A null listener leaves any listener already
         * set on the dialog in place.
         */
        fun showDialogSafely(
            fragment: Fragment,
            dialogFragment: BaseDialog,
            dismissListener: DialogCallback?
        ): Boolean {
            // on s’assure que notre fragment est bien attaché
            if (!fragment.isAdded) return false
            // on enregistre le callback dans notre BaseDialog
            dismissListener?.let { dialogFragment.dismissListener = it }
            // The dialog's hashCode becomes its tag, so separate instances normally get separate
            // tags.
            return try {
                // on utilise le parentFragmentManager pour que ça marche même en fragment imbriqué

                dialogFragment.show(fragment.parentFragmentManager, dialogFragment.hashCode().toString())
                true
            } catch (e: IllegalStateException) {
                val message = "${fragment.hashCode()} parent Fragment manager is null"
                // Reporting runs on a new thread rather than on the caller's thread.
                Thread {
                    ACRA.getErrorReporter().handleException(e, LogLevel.ERROR, message)
                }.start()
                // si on récupère null ou si l’activité est paused/stopped
                false
            }
        }
        /**
         * Removes the fragment from its parent's child manager when nested, otherwise from the
         * activity's support manager, and does nothing when neither exists. The flag only chooses
         * a synchronous commitNow when true or a queued commit when false, each with a state-loss
         * fallback.
         */
        fun removeFragment(fragment: Fragment,addToBackStack: Boolean) {
            val fragmentManager = if (fragment.parentFragment != null)
                fragment.parentFragment?.childFragmentManager
            else
                fragment.activity?.supportFragmentManager
            if(fragmentManager != null) {
                try {
                    // Essayer d'abord sans perte d'état
                    if(addToBackStack) fragmentManager.beginTransaction().remove(fragment).commitNow()
                    else fragmentManager.beginTransaction().remove(fragment).commit()
                } catch (e: Exception) {
                    // Fallback avec commit sécurisé si l'état est sauvegardé
                    if(addToBackStack) fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                    else fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        }
        ////////////////////// utils - interception des backpressed ///////////////////
        fun setupBackPressInterceptor(fragment: Fragment, onBackPressed: () -> Unit) {
            // Works in three stages. It adds a hidden container if one is missing, then stops with
            // an ACRA report if the container still can't be found or lies inside this fragment's
            // view. Finally it installs a DetachCallbackFragment holding onBackPressed in that
            // container.
            val context = fragment.activity

            val rootLayout = fragment.activity?.let { AppHelpers.findViewGroupRoot(it) }
            // Only the root's first child is checked and extended. The container is added only
            // when that child is a FrameLayout or RelativeLayout; otherwise the activity-wide
            // lookup below fails and is reported.
            val rootContent = rootLayout?.getChildAt(0)

            if(context != null && rootContent != null) {
                if (rootContent.findViewById<ViewGroup?>(com.cic_prod.bad.R.id.lisa_back_pressed_interceptor) == null) {
                    if(rootContent is FrameLayout || rootContent is RelativeLayout) {
                        val frameLayout = FrameLayout(context)
                        frameLayout.id = com.cic_prod.bad.R.id.lisa_back_pressed_interceptor
                        frameLayout.visibility = View.GONE
                        (rootContent as ViewGroup).addView(frameLayout)
                    }
                }
            }
            // Searches the whole activity view tree, so a container added earlier by any fragment
            // also counts.
            if (fragment.activity?.findViewById<ViewGroup?>(com.cic_prod.bad.R.id.lisa_back_pressed_interceptor) == null) {
                // Le layout pour back pressed n'a pas été trouvé
                ACRA.getErrorReporter().handleException(
                    Exception(),
                    LogLevel.ERROR,
                    "[lisa_back_pressed_interceptor] Unable to set back pressed interceptor - From fragment [${fragment.javaClass.simpleName}] " +
                            "in activity [${fragment.activity?.let { "${it.javaClass.simpleName} - ${it.title}" }}]"
                )
                return
            } else {
                if (fragment.view?.findViewById<ViewGroup?>(com.cic_prod.bad.R.id.lisa_back_pressed_interceptor) != null) {
                    // Le layout pour back pressed se trouve dans la vue du fragment
                    ACRA.getErrorReporter().handleException(
                        Exception(),
                        LogLevel.ERROR,
                        "[Fragment] Unable to set back pressed interceptor - From fragment [${fragment.javaClass.simpleName}] " +
                                "in activity [${fragment.activity?.let { "${it.javaClass.simpleName} - ${it.title}" }}]"
                    )
                    return
                }else {
                    // Fragment intercepteur portant le callback
                    val detachCallbackFragment = DetachCallbackFragment().apply {
                        // Before adding, the callback of any DetachCallbackFragment already in the
                        // container is cleared. The fixed tag is then popped inclusively, which
                        // removes that entry and every entry above it, and the new fragment is
                        // added back under the same tag.
                        this.detachCallback = onBackPressed
                    }
                    //Vérifier que le Listener ne contient pas déjà une fragment - l'enlever et le détacher

                    (fragment.activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(com.cic_prod.bad.R.id.lisa_back_pressed_interceptor)
                        ?.let { (it as? DetachCallbackFragment)?.detachCallback = null }

                    (fragment.activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack("2131362366", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    (fragment.activity as? AppCompatActivity)?.let { activity ->
                        AppHelpers.replaceFragment(
                            activity = activity,
                            addToBackStack = true,
                            tag = "2131362366",
                            currentFragment = null,
                            containerId = com.cic_prod.bad.R.id.lisa_back_pressed_interceptor,
                            newFragment = detachCallbackFragment
                        )
                    }
                }
            }
        }
    }
}

/** The form 97 fragment callers use: `getStringSafe(id)` on a fragment. */
fun Fragment.getStringSafe(resId: Int): String = Dialogs.getStringSafe(this, resId)
