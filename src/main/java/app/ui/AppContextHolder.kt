package app.ui

import android.content.Context

/** The application context for code that has no Context of its own. */
object AppContextHolder {
    @JvmStatic
    val context: Context
        get() = AppContext.instance
}

val appContext: Context
    get() = AppContext.instance

fun appContext(): Context = AppContext.instance
