package app.ui

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

internal class ContentCheckBridge(private val activity: FragmentActivity?) {

    // Closes the screen when the page holds none of the expected interactive elements
    @JavascriptInterface
    fun checkContent(content: String) {
        var result = false
        // Substring match, case-sensitive, so "<a" also matches tags like "<abbr". The screen
        // closes only if no entry matches.
        for (string in blockedTags) {
            if (content.contains(string, false)) {
                result = true
            }
        }

        if (!result) {
            activity?.finish()
        }
    }

    companion object {
        /**
         * A mutable shared list: changing it affects every later check.
         */
        @JvmField
        var blockedTags =
                arrayListOf("<button", "<a", "href")
    }
}
