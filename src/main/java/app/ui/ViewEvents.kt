package app.ui

import android.view.View

/**
 * Forwards view events to every registered handler.
 */
class ViewEvents {
    companion object {
        fun dispatch(view: View, item: ContentItem?) {
            HandlerRegistry.handlers
                    .forEach {
                        it.apply(view, item)
                    }
        }
    }
}
