/*
 * Base handler whose match succeeds only when the view's id is among the given ids.
 */
package app.ui

import android.view.View

abstract class ViewIdMatcher(vararg ids: Int) : ViewHandler() {
  private val ids: IntArray = ids

  final override fun matches(view: View, item: ContentItem?): Boolean {
    return ids.indexOf(view.id) >= 0
  }
}
