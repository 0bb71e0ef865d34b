package app.ui

/** Severity of a message shown to the user; each maps to the analytics log level. */
enum class MessageLevel(val logLevel: LogLevel) { INFO(LogLevel.INFO), WARNING(LogLevel.WARNING), ERROR(LogLevel.ERROR) }

/** Shows messages to the user: queued with the login messages and reported at their level. */
object Notifier {
    fun show(message: String, level: MessageLevel) {
        ConfirmHelper.addMessage(message)
        AnalyticsTracker3.sendErrorReport(message, level.logLevel, null)
    }
}
