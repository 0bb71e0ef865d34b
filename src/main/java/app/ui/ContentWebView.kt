/*
 * Observable web view that registers a ContentWebViewClient as a page listener in each of its
 * three constructors. URL handling is therefore the same whichever constructor the inflater or
 * code calls.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet

class ContentWebView : ObservableWebView {

    constructor(context: Context) : super(context) {
        val listener = ContentWebViewClient()
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val listener = ContentWebViewClient()
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val listener = ContentWebViewClient()
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
