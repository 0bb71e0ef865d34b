package app.ui

import android.content.Context
import androidx.annotation.StringRes

/** The running application, for code that has no context of its own. */
object App {

    @JvmStatic
    val instance: EIApplication
        get() = EIApplication.instance

    @JvmStatic
    val context: Context
        get() = EIApplication.instance

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
