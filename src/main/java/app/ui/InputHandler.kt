/*
 * Base for handlers whose Boolean result ViewRuleRunner combines into its overall matched flag.
 */
package app.ui

import android.view.View

abstract class InputHandler {

    abstract fun handle(view: View, output: SpidOutput, item: ContentItem?): Boolean
}
