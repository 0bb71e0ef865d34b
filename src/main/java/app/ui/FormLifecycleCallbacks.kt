/*
 * Registers fragment lifecycle callbacks: the superclass's list, followed by this registrar's own
 * tracker and listener.
 */
package app.ui

import androidx.fragment.app.FragmentManager

open class FormLifecycleCallbacks : FragmentCallbackRegistrar() {

    /**
     * Each registrar keeps one tracker and one listener, so every getCallbacks call returns the
     * same two objects.
     */
    private val fragmentTracker = SpidFragmentTracker()
    private val lifecycleListener = FragmentLifecycleListener()

    override fun getCallbacks(): ArrayList<FragmentManager.FragmentLifecycleCallbacks> =
        arrayListOf( *super.getCallbacks().toTypedArray() , fragmentTracker, lifecycleListener)

}
