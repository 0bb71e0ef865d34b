package app.ui

import android.content.Context

/** The context the analytics calls reach Firebase with (the application's, from initAnalytics). */
class AnalyticsHolder(val context: Context)
