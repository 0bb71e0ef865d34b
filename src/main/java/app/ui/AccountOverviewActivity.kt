package app.ui

/**
 * The accounts overview of the profile menu is a server page opened from its relative URL, so its
 * launcher is the server-page loading activity's (LAUNCHER.intentWithDefaults(context, url)).
 */
typealias AccountOverviewActivity = SpidLoadingActivity3
