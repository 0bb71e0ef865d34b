package app.ui

import java.util.Locale

/** The text formatting helpers of TextFormatKt.kt under the name their callers use (Java too). */
object TextUtils2 {
    @JvmStatic fun toTitleCase(str: CharSequence): String = app.ui.toTitleCase(str)
    @JvmStatic fun capitalizeEachPart(str: CharSequence): String = app.ui.capitalizeEachPart(str)
    @JvmStatic fun capitalizeFirstChar(str: CharSequence, uppercaseFirst: Boolean): String = capitalizeFirstLetter(str, uppercaseFirst)
    @JvmStatic fun maskAllButLastFour(str: CharSequence): String = app.ui.maskAllButLastFour(str)
    @JvmStatic fun formatCardNumber(str: CharSequence): CharSequence = app.ui.formatCardNumber(str)
    @JvmStatic fun replaceSpacesWithNbsp(message: String): String = app.ui.replaceSpacesWithNbsp(message)

    /** A user id as shown on the login screens: trimmed and uppercased, as it is typed for login. */
    @JvmStatic fun formatId(id: String): String = id.trim().uppercase(Locale.ENGLISH)
}
