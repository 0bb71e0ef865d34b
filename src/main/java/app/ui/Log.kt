package app.ui

/** The login's in-memory log (kept for crash reports like the other log categories). */
object Log : LogCategory() {
    override fun getName(): String = "Login tracking"

    /** The queue AppHelpers.log appends to. */
    @JvmStatic
    val tag: java.util.Queue<String>
        get() = messages

    @JvmStatic
    fun log(message: String) = logInfo(message)

    @JvmStatic
    fun logError(message: String) = logInfo("ERROR $message")

    /** A trace line (the settings' language switch). */
    @JvmStatic
    fun TR(message: String) = logInfo(message)
}
