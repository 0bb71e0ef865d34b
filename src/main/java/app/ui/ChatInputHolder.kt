/*
 * Builds the chat input row and attaches three watchers to its text field: one that keeps the list
 * scrolled while typing, one that reports typing status, and one that sends a preview of the
 * draft. Sending, from the done key or the send button, trims the draft, posts it through
 * ChatController and sets messageSent, which the preview watcher reads so a just-sent draft is not
 * previewed. Tapping or focusing the field scrolls the list to its end after layout, and the close
 * button asks for confirmation through the fragment manager.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cic_prod.bad.R
import java.util.concurrent.TimeUnit

class ChatInputHolder(private val recyclerView: RecyclerView?, var fragmentManager: FragmentManager?) :
    DisableableCell(R.layout.re_element_ircc_write_message) {

    var messageInput: EditText? = null
    var sendButton: ImageButton? = null
    var closeButton: ImageButton? = null

    /**
     * Set after a send and cleared by SendPreviewWatcher when non-empty text is typed; internal so
     * the watchers can read it.
     */
    internal var messageSent = false

    override fun inflate(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = super.inflate(inflater, group)

        messageInput = view.findViewById(R.id.ircc_message_input)
        closeButton = view.findViewById(R.id.button_close_customer_relationship_chat)
        sendButton = view.findViewById(R.id.button_send_message)

        messageInput?.addTextChangedListener(TextChangeWatcher(this, view))

        // The typing watcher pairs this unit with its own count of 2.
        messageInput?.addTextChangedListener(TypingIndicatorWatcher(TimeUnit.SECONDS))

        messageInput?.addTextChangedListener(SendPreviewWatcher(this))

        messageInput?.let {
            // The done key sends the same way as the send button.
            it.setImeAction(AppContext.INSTANCE.getString(R.string.hint_sending),
                EditorInfo.IME_ACTION_DONE) {
                sendMessage(this)
            }
        }

        sendButton?.setOnClickListener {
            sendMessage(this)
        }

        messageInput?.setOnClickListener {
            scrollOnLayout(this, it)
        }

        // Only gaining focus scrolls; losing focus does nothing.
        messageInput?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                scrollOnLayout(this, view)
            }
        }

        closeButton?.setOnClickListener {
            showConfirmDialog(this)
        }

        return view
    }

    fun enableInput() {
        messageInput?.isEnabled = true
        sendButton?.isEnabled = true
        view?.alpha = 1f
    }

    // Scrolls the chat to its end once the given view has been laid out again
    internal fun scrollOnLayout(chatInputHolder: ChatInputHolder, view: View) {
        with(chatInputHolder) {
            // doOnLayout runs at once if the view is already laid out, otherwise after its next
            // layout, so the scroll sees the final size.
            view.doOnLayout {
                recyclerView?.let { ViewHelper.scrollToEnd(it, false) }
            }
        }
    }

    // True when the last chat item is visible and the input spans more than one line
    internal fun isAtEndWithMultilineInput(chatInputHolder: ChatInputHolder): Boolean {
        with(chatInputHolder) {
            return (recyclerView?.layoutManager as? LinearLayoutManager)?.run {
                // With 10 items and position 9 as the last visible one, the list counts as at its
                // end; a missing line count is taken as one line and gives false.
                itemCount == findLastVisibleItemPosition() + 1 &&
                        messageInput?.getLineCount() ?: 1 > 1
            } ?: false
        }
    }

    private fun showConfirmDialog(chatInputHolder: ChatInputHolder) {
        with(chatInputHolder) {
            // Nothing is shown when fragmentManager is null; the dialog tag is this holder's hash
            // code.
            fragmentManager?.let { manager ->
                AppDialogFactory.validateDialog(
                    onConfirmAction = {
                        StreamCache.subscribeWithDefaults(ChatController().sendMessage(ChatController().resumeChatData()))
                    },
                    body = AppContext.INSTANCE.getString(R.string.menu_home_title)
                ).show(manager, hashCode().toString())
            }
        }
    }

    private fun sendMessage(chatInputHolder: ChatInputHolder) {
        with(chatInputHolder) {
            val text = messageInput?.text.toString()

            // Strip leading and trailing line breaks and tabs, then surrounding whitespace
            val message = text.replace("^[\\r\\n\\t]+".toRegex(), "")
                .replace("[\\r\\n\\t]+$".toRegex(), "").trim()

            // For example "\n  hi \t" becomes "hi"; a draft of only whitespace ends up empty, is
            // not sent, and leaves messageSent unchanged.
            if (message.isNotEmpty()) {
                StreamCache.subscribeWithDefaults(ChatController().sendMessage(InputMessage(message)))
                messageSent = true
                // The preview watcher then sees empty text, so messageSent stays true and no
                // preview of the sent text follows.
                messageInput?.text?.clear()
                AnalyticsTracker3.trackEvent(
                    AppContext.INSTANCE.getString(R.string.event_customer_relationship_chat_category),
                    AppContext.INSTANCE.getString(R.string.event_message_send), "")
            }
        }
    }
}
