/*
 * Action entry holding an id, a title and an icon; id defaults to action_default.
 */
package app.ui

import com.cic_prod.bad.R

import android.graphics.drawable.Drawable

data class FabItem @JvmOverloads constructor(
    val id: Int = R.id.action_default,
    val title: String?,
    val icon: Drawable?
) {
    override fun toString(): String = "vV(AUx=$id, auX=$title, aUx=$icon)"
}
