package app.ui

/** Text helpers reached as one object; they forward to the top-level text functions. */
object TextHelpers {
    fun replaceSpacesWithNbsp(message: String): String = app.ui.replaceSpacesWithNbsp(message)
}
