package app.ui

import android.view.View
import android.widget.TextView

// ViewHelper's companion holds the text and view styling helpers (applyLinkSpan,
// getTransitionNameOrEmpty...); TextStyler is the name its callers use.
typealias TextStyler = ViewHelper.Companion

/** Shows the whole text as a link. */
fun TextView.applyLinkStyle() = ViewHelper.applyLinkSpan(this)

/** The view's transition name ("" when none), the value a shared-element map holds for it. */
fun View.viewState(): String = ViewHelper.getTransitionNameOrEmpty(this)
