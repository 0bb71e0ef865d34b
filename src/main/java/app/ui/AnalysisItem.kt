package app.ui

/** One entry of a validity report (message, object, position). */
typealias AnalysisItem = ReportItem
