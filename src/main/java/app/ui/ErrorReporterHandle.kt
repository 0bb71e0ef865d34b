package app.ui

import org.acra.ErrorReporter

/** The app's three-argument handleException: a report tagged with its level and description, as ErrorReportHelper sends it. */
fun ErrorReporter.handleException(throwable: Throwable, logLevel: LogLevel, message: String?) =
    ErrorReportHelper.sendReport(this, throwable, logLevel, message)
