/*
 * Adds one contact action row to a contacts section once a stream result arrives. It first removes
 * the shimmer placeholder from root, then adds either a share row or a call row. The listeners on
 * those rows keep a reference back to this callback so they can reach section.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class ContactInfoCallback(val section : ContactsSection, private val root : View) :
    StreamResultListener {

    override fun onResult(key: StreamKey, result: StreamResult) {
        // Loading results are ignored, so the shimmer stays and no row is added until a
        // non-loading result comes in. Each such result adds one more row.
        if (result !is LoadingResult) {
            val shimmerView = root.findViewById<ViewGroup>(R.id.shimmer)
            if (shimmerView != null) {
                ViewHelpers.detachFromParent(shimmerView)
            }
            // Falls back to the application context when the root view gives none, and that
            // context is used to load the drawables.
            val ctx = root.context ?: EIApplication.instance
            when (result) {
                is SuccessResponse -> {

                    // A response that is not an EbResponse yields null here, which leads to the
                    // call row.
                    val message: Availability? = (result.response as? EbResponse)?.objects

                    // Only an explicit true shows the share row; false or a null message falls
                    // through to the call row.
                    if (message?.isAvailable == true) {
                        val title    = EIApplication.instance.getString(R.string.share_user_persona_linked)
                        var icon     = ContextCompat.getDrawable(ctx, R.drawable.re_ic_contact)
                        val listener = ShareDialogClickListener(this, ctx)

                        section.addChildren(StatefulBottomSheetItem(title = title, icon = icon, listener = listener))
                    } else {
                        val title = EIApplication.instance.getString(R.string.contacts_section_call)
                        var icon     = ContextCompat.getDrawable(ctx, R.drawable.re_ic_call)
                        val listener = CallClickListener(this)

                        section.addChildren(StatefulBottomSheetItem(title = title, icon = icon, listener = listener))
                    }
                }
                else -> {
                    // Any non-success result also offers the call action.
                    val title = EIApplication.instance.getString(R.string.contacts_section_call)
                    var icon     = ContextCompat.getDrawable(ctx, R.drawable.re_ic_call)
                    val listener = CallClickListener(this)

                    section.addChildren(StatefulBottomSheetItem(title = title, icon = icon, listener = listener))
                }
            }

        }
    }

}
