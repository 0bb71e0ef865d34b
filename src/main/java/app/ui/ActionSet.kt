package app.ui

import android.content.Context
import android.content.Intent

/** Opens the screen an app-defined action link of a server page leads to (ChatIntentFactory). */
abstract class ActionSet {
    abstract fun createIntent(context: Context, linkItem: LinkItem, str: String): Intent
}
