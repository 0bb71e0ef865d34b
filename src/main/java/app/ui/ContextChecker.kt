package app.ui

import android.content.Context

/**
 * For Java callers, Kotlin's generated parameter check throws on null.
 */
object ContextChecker {

    /**
     * Requires a non-null [context]; nothing else is checked.
     */
    @JvmStatic
    fun requireContext(context: Context) {
    }

}
