/*
 * Looks up a string resource by id through the application instance's getString.
 */
package app.ui

private const val PROFILE_STREAM_ID = "PROFILE_STREAM_ID"
private const val CHANGE_PASSWORD_STREAM_ID = "CHANGE_PASSWORD_STREAM_ID"

object ResourceStrings {
    fun getStringResource(resId: Int): String = MainApplication.instance.getString(resId)
}
