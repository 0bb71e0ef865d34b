/*
 * Builds a message cell whose layout is picked from its kind by getLayoutRes before BaseItem is
 * constructed. inflate fills the title and text, then attaches a click: important messages open an
 * info dialog built by ImportantMessageFactory, and other kinds open technicalText in a custom tab
 * when it is non-blank. A null activity turns either click into a no-op.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R

/**
 * Displays information message cell.
 */
internal class MessageRow(private val activity: FragmentActivity?, private val kind: MessageKind, private val message: String?,
                          private val text: String, private val technicalText: String? = null) :
        BaseItem(getLayoutRes(kind)) {

    internal enum class MessageKind {
        COMPATIBILITY,
        IMPORTANT_MESSAGE
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val v = super.inflate(inflater, parent)
        // A null, empty or whitespace-only message hides both the title and the important label.
        val hasMessage = !message.isNullOrBlank()

        v.findViewById<TextView>(R.id.title)?.let {
            it.text = message
            it.visibility = if (hasMessage) View.VISIBLE else View.GONE
        }

        v.findViewById<TextView>(R.id.text)?.let {
            it.text = text
        }

        v.findViewById<TextView>(R.id.label_important)?.let {
            it.visibility = if (hasMessage) View.VISIBLE else View.GONE
        }

        // Important messages always get a click listener here; other kinds get one, plus the
        // chevron, only when technicalText is non-blank.
        if (kind == MessageKind.IMPORTANT_MESSAGE) {
            val factory = ImportantMessageDialog.ImportantMessageFactory
            v.setOnClickListener {
                activity?.let {
                    AppHelpers.showInfoDialog(it, factory.create(message, text,
                            AppContext.instance.getString(2131822042), kind == MessageKind.IMPORTANT_MESSAGE))
                }
            }

        } else if(!technicalText.isNullOrBlank()){
            v.findViewById<ImageView>(R.id.spid_technical_chevron)?.visibility = View.VISIBLE
            v.setOnClickListener {
                activity?.let {
                    CustomTabLauncher.launch(CustomTabsManager(it), it, technicalText, null, false, null, null, false, 124)
                }
            }
        }

        return v
    }

    companion object {
        /**
         * COMPATIBILITY gets the warning layout; every other kind, today only IMPORTANT_MESSAGE,
         * gets the important message layout.
         */
        fun getLayoutRes(kind: MessageKind) =
                when(kind){
                    MessageKind.COMPATIBILITY -> R.layout.re_molecule_login_compatibility_warning_message
                    else -> R.layout.re_molecule_login_important_message
                }
    }
}
