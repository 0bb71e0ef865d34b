package app.ui

import org.acra.ACRA

/** Key/value facts added to the next crash or error report (ACRA custom data). */
object DiagnosticLog {
    fun setValue(key: String, value: String) {
        ACRA.getErrorReporter().putCustomData(key, value)
    }
}
