package app.ui

/** What a list controller shows while its stream loads: [LoadingDialogController]. */
typealias PlaceholderProvider = LoadingDialogController
