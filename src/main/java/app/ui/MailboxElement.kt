/*
 * Renders a mailbox card. With a message, it shows the sender, a short date label, the subject and
 * a preview. Without one, it shows an empty-mailbox notice and hides the buttons. A positive
 * unread count appears in a counter badge, and the content area and the button holder each get
 * their own click listener.
 */
package app.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView
import java.text.SimpleDateFormat
import java.util.Calendar

class MailboxElement(
    private val message: MailboxMessage? = null,
    private val unreadCount: Int? = null,
    private val contentClickListener: View.OnClickListener? = null,
    private val buttonsClickListener: View.OnClickListener? = null
) :
    BaseItem(R.layout.re_organism_advisor_mailbox) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View = super.inflate(inflater, container).apply {
        val iconView = findViewById<ImageView>(R.id.icon)
        val titleView = findViewById<BADTextView>(R.id.title)
        val labelView = findViewById<BADTextView>(R.id.label)
        val subtitleView = findViewById<BADTextView>(R.id.subtitle)
        val messageView = findViewById<BADTextView>(R.id.message)
        val buttonsHolder = findViewById<ViewGroup>(R.id.button_holder)
        val content = findViewById<ViewGroup>(R.id.content)
        val unreadCountView = findViewById<BADTextView>(R.id.counter)

        // In this branch the icon's visibility is left unchanged; only the subtitle, message,
        // label and buttons are made visible.
        message?.let { message ->
            subtitleView.visibility = View.VISIBLE
            messageView.visibility = View.VISIBLE
            labelView.visibility = View.VISIBLE
            buttonsHolder.visibility = View.VISIBLE

            titleView.text = MailboxHelpers.getSenderLabel(message)
            val date = message.date
            // Today gives "Auj.", yesterday gives "Hier", another day this year gives "dd/MM" such
            // as 05/03, and an older day gives "dd/MM/yyyy". A null date clears the label.
            // Calendar.add rolls the year back, so on 1 January "yesterday" is 31 December of the
            // previous year.
            labelView.text = when {
                date == null -> null
                DateUtils.isToday(date.timeInMillis) -> "Auj."
                else -> Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, -1)
                }.let {
                    when {
                        date.isSameDay(it) -> "Hier"
                        date.isCurrentYear() -> SimpleDateFormat("dd/MM", EIApplication.getAppLocale()).format(date.date)
                        else -> SimpleDateFormat("dd/MM/yyyy", EIApplication.getAppLocale()).format(date.date)
                    }
                }
            }
            subtitleView.text = message.subject
            messageView.text = MailboxHelpers.getMessagePreview(message)
        } ?: run {
            iconView.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
            titleView.text = "Vous n'avez aucun message."
            buttonsHolder.visibility = View.GONE
        }

        // A null, zero or negative count leaves the counter's visibility as the layout sets it.
        unreadCount?.let {
            if (it > 0) {
                unreadCountView.text = it.toString()
                unreadCountView.visibility = View.VISIBLE
            }
        }

        // Both listeners are set in either state, even when the button holder has been hidden.
        content.setOnClickListener(contentClickListener)
        buttonsHolder.setOnClickListener(buttonsClickListener)
    }
}
