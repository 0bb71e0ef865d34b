/*
 * Serializable menu entry: required title plus optional icon resource, Intent, fragment class and
 * analytics callback.
 */
package app.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable

data class ProfileMenuEntry(
    val title: String,
    val iconRes: Int? = null,
    val intent: Intent? = null,
    val fragmentClass: Class<out Fragment>? = null,
    val analytics: (() -> Unit)? = null
) : Serializable
