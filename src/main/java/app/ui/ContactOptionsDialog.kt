/*
 * Lets the user pick a contact channel from a two-entry bottom sheet. The chat entry sends step 1
 * to contentHost and the mail-icon entry sends step 2. Each listener dismisses the sheet first.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class ContactOptionsDialog : BottomSheetBase() {

    companion object

    private val chatListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(clickedView: View) {
            dismiss()
            // The step number is all the host receives to tell which entry was tapped, so the two
            // values must stay distinct.
            contentHost?.setStep(1)
        }
    }
    private val mailListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            dismiss()
            contentHost?.setStep(2)
        }
    }

    override fun createContentView(): View {
        val mailAndChat: BottomSheetHeader = BottomSheetHeader(
            getString(R.string.HOW_DO_YOU_WANT_TO_CONTACT_THIS_RE_CONSEILLER)
        )
        mailAndChat.addChildren(
            BottomSheetItem(
                label = getString(R.string.CHAT),
                icon = ContextCompat.getDrawable(AppContext.instance, R.drawable.re_ic_chat),
                listener = chatListener
            ),
            BottomSheetItem(
                label = getString(R.string.IRPC_CONTACT_BUTTON),
                icon = ContextCompat.getDrawable(AppContext.instance, R.drawable.re_ic_mail),
                listener = mailListener
            )
        )
        // Renders the header with its two children and no parent view.
        return mailAndChat.render(LayoutInflater.from(context), null)
    }
}
