package app.ui

import android.app.Activity

/**
 * The title a screen declares: the titleRes of the activity's [ScreenConfig], else the activity's
 * own title (its manifest label unless set), else an empty text.
 */
fun Activity.screenTitle(): CharSequence =
    javaClass.getAnnotation(ScreenConfig::class.java)?.titleRes?.takeIf { it != 0 }?.let { getString(it) }
        ?: title ?: ""
