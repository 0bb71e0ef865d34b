/*
 * Base for fragments whose subclasses build their view in createView. The final onCreateView calls
 * createView, then the onViewReady hook, and returns the view. The companion creates fragments by
 * class name through Fragment.instantiate, using the application instance.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun getContext(): Context {
        val context0 = super.getContext()
        // Falls back to the application instance when the fragment has no host, so callers never
        // receive null.
        return context0 ?: MainApplication.instance
    }

    abstract fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = this.createView(inflater, container, savedInstanceState)
        onViewReady()
        return view
    }

    open fun onViewReady() {

    }

    companion object {

        fun instantiateFragment(c: Class<*>): Any {
            val b = Bundle()
            // Passes an empty Bundle, so the new fragment always has arguments set.
            val f = Fragment.instantiate(MainApplication.instance, c.name, b)
            return f
        }

        fun <T> instantiateFragmentWithArgs(c: Class<T>, b: Bundle?): T {
            val f = Fragment.instantiate(MainApplication.instance, c.name, b)
            return f as T
        }
    }

}
