/*
 * Shows the latest mailbox message and unread count as a card under a subheader. onCreate
 * subscribes a Presenter to the message preview stream, and onDestroy closes that stream. A
 * success response is drawn by showMessages, an error response clears the list, and the error
 * view's retry subscribes again.
 */
package app.ui

import app.ui.MailFolder.FolderType
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class MailboxFragment : DetailBaseFragment() {

	companion object {
		private fun MailboxFragment.refreshMailbox() {
			ApiRequests.instance.subscribe(
				cs = MailboxRepository.getMessagePreviewStream(),
				sl = mailboxViewModelLazy.value
			)
		}

		private fun trackScreenEvent(eventType: Int) {
			AnalyticsTracker3.trackEventById(
				R.string.contexte_experience_utilisateur,
				R.string.device_info,
				R.string.screen_name_mailbox_screenview,
				R.string.screenview,
				R.string.event,
				eventType
			)
		}

		/**
		 * Appends a subheader and the mailbox card. The card body opens the inbox folder at this
		 * message, and its buttons open the message list; each tap logs a screen event first.
		 */
		private fun MailboxFragment.showMessages(data: MessageResponse) {
			val message = data.message
			val title = getString(R.string.home_card_mailbox_title)

			addElement(
				ListSubheader(title),
				null
			)

			addElement(
				MailboxElement(
					message = message,
					unreadCount = data.nbMailNotRead,
					contentClickListener = View.OnClickListener {
						trackScreenEvent(eventType = R.string.event_onclick)
						startActivity(MessagingActivity.createFolderIntent(context, FolderType.INBOX, message))
					},
					buttonsClickListener = View.OnClickListener {
						trackScreenEvent(eventType = R.string.event_descover)
						startActivity(Intent(context, MessagesActivity::class.java))
					}
				),
				null
			)
		}
	}

	/**
	 * Created on the first refreshMailbox call in onCreate, so getString in createDiffer runs once
	 * the fragment is attached. The handler is given the shimmer layout.
	 */
	private val mailboxViewModelLazy: Lazy<Presenter> = lazy {
		object : Presenter(
			listener = createDiffer(),
			handler = VersionGatedFragment(
				this,
				R.layout.re_fragment_advisor_mailbox_shimmer
			)
		) {
			override fun handleEvent(m: CacheKey, n: LinkResponseSuccess) {
				val data = n.response as MessageResponse
				showMessages(data)
			}

			override fun dispatch(
				m: CacheKey,
				response: LinkResponse
			) {
				// The default handling runs before the elements are cleared on an ErrorResponse2.
				super.dispatch(m, response)
				if (response is ErrorResponse2) {
					this@MailboxFragment.resetLoading()
				}
			}
		}
	}

	private fun createDiffer(): PresenterInput {
		return TitledErrorRequest(
			fragment = this,
			title = getString(R.string.home_card_mailbox_title),
			listener = { _: ErrorResponse ->
				refreshMailbox()
			}
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		refreshMailbox()
	}

	override fun onDestroy() {
		super.onDestroy()
		ApiRequests.instance.close(cs = MailboxRepository.getMessagePreviewStream())
	}

	override fun getLayoutId(): Int {
		return R.layout.re_element_common_detail_layout
	}

	/** After an error the section shows the error alone: the mailbox card of an earlier load goes, and the next load adds it again. */
	private fun resetLoading() = clearElements()
}
