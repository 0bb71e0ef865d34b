package app.ui

import android.content.Context

// Other names under which the code reaches the application singleton (AppContext).

/** The name the Lyf Pay deep-link code uses. */
typealias AppContext2 = AppContext

val appContext: Context
    get() = AppContext.instance

fun appContext(): Context = AppContext.instance
