/*
 * Selectable list item whose click passes itself to runAction, which runs the given Runnable on
 * the main thread.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.View

class RunnableClickItem(title: String?, subtitle: String?, icon: Int?,
                        private val action: Runnable?) : SelectableListItem(title, subtitle, icon) {
    init {
        setSelectable(true)
        clickListener = View.OnClickListener { runAction(this) }
    }

    companion object {
        /**
         * Created on the first call from a non-main thread and reused by every later one.
         */
        private var mainHandler: Handler? = null

        // Runs the action on the main thread, posting it there when called from another thread
        @JvmStatic
        fun runAction(item: RunnableClickItem) {
            // An item built with a null action ignores clicks.
            val action = item.action ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) action.run()
            else {
                if (mainHandler == null) mainHandler =
                    Handler(Looper.getMainLooper())
                mainHandler!!.post(action)
            }

        }

    }
}
