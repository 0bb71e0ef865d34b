package app.ui

import org.acra.ErrorReporter

/** Kotlin callers' form of ErrorReportHelper.sendReport: the report tagged with its level. */
fun ErrorReporter.sendReport(throwable: Throwable, logLevel: LogLevel, message: String?) =
    ErrorReportHelper.sendReport(this, throwable, logLevel, message)
