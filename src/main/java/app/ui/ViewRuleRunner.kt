/*
 * Offers a view, output and item to every handler in ViewHandlerRegistry and returns true if any
 * handled it; the non-short-circuiting or lets all handlers run.
 */
package app.ui

import android.view.View

class ViewRuleRunner {

    companion object {
        fun applyHandlers(view: View, output: SpidOutput, item: ContentItem?): Boolean {
            var hasMatched = false
            ViewHandlerRegistry.handlers.forEach {
                hasMatched = hasMatched or it.handle(view, output, item)
            }
            return hasMatched
        }
    }
}
