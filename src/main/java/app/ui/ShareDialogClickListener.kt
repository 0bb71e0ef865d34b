/*
 * On click, opens the help screen prefilled with the contacts section's body and subject. It then
 * closes the section's fragment if that fragment is a dialog.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment

class ShareDialogClickListener(private val parent : ContactInfoCallback, private val context: Context) :
    View.OnClickListener {

    override fun onClick(view: View) {
        parent.section.fragment.startActivity(HelpActivity.buildIntent(context = context, message = parent.section.body, origin = parent.section.subject))
        (parent.section.fragment as? DialogFragment)?.dismiss()
    }

}
