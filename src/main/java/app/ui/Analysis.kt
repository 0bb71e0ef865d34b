package app.ui

/** The SPID validity report (errors and warnings) under the name checkSpidValidity overrides use. */
typealias Analysis = ValidationReport
