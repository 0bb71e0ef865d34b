package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R
import io.reactivex.disposables.Disposable

/**
 * The chat screen, hosted by ConsentActivity once the user has accepted the chat's conditions: the
 * conversation, one cell a message (by its cellViewType), and the input row (ChatInputHolder)
 * below. It opens a chat (ChatHeaderFactory: the chat's kind gives its look), shows its messages
 * so far, then follows ChatController's events as messages are sent and answered.
 */
class LinkActions : BaseRecyclerFragment2() {

    /** The chat shown; ChatHeaderUpdater sets it from the chat API's answer. */
    var chat: Callback?
        get() = ChatController().chat
        set(value) {
            ChatController().chat = value
        }

    /** The input row, once the screen's view is made. */
    var inputHolder: ChatInputHolder? = null

    /** Opens the address a link's request answers (InternalLinkAction), under a loading dialog. */
    val resultHandler: StreamResultListener
        get() = UrlLinkActionFactory(this).invoke()

    private var writing = false
    private var events: Disposable? = null

    override fun getLayoutId() = R.layout.re_fragment_ircc_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        events = ChatController.events.observeOn(AppSchedulers.computation()).subscribe { onChatEvent(it) }
        reloadChat()
    }

    override fun createView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View? {
        val view = super.createView(inflater, group, bundle)
        val holder = ChatInputHolder(recyclerView, childFragmentManager)
        inputHolder = holder
        view?.findViewById<ViewGroup>(R.id.chat_input_holder)?.let {
            it.addView(holder.render(LayoutInflater.from(it.context), it))
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        events?.dispose()
    }

    /** Opens the chat (again after a failure, ChatErrorReloadHandler). */
    fun reloadChat() {
        StreamCache.subscribeWithDefaults(ChatController().chatStream(), ChatHeaderFactory(this).invoke())
    }

    /** A chat with the virtual assistant: its messages so far. */
    fun onAutomated() = loadMessages()

    /** A chat with an advisor: its messages so far. */
    fun onCustomerRelationship() = loadMessages()

    private fun loadMessages() {
        // The chat's own header (its kind) comes first; the cells read the chat from it.
        ChatController().displayedMessages = arrayListOf<ChatMessageItem>(BlankChatMessage(chat))
        StreamCache.subscribeWithDefaults(ChatController().messagesStream(), object : StreamResultListener {
            override fun onResult(streamKey: StreamKey, result: StreamResult) {
                @Suppress("UNCHECKED_CAST")
                val list = (result as? SuccessResponse)?.response as? ArrayList<MessagesResponse> ?: return
                val shown = ChatController().displayedMessages ?: return
                shown.addAll(ChatResponseMapper.toMessages(chat, list, shown))
                onChatEvent(ChatEvent.NEW_MESSAGES)
            }
        })
    }

    private fun onChatEvent(event: ChatEvent) {
        when (event) {
            ChatEvent.WRITING -> writing = true
            ChatEvent.STOP_WRITING -> writing = false
            else -> {}
        }
        val items = ArrayList<PagingItem>()
        ChatController().displayedMessages?.forEach { items.add(PagingItem(it.cellViewType, it, it is LinkMessage)) }
        if (writing) {
            val resources = chat?.chatData?.chatType?.resources ?: ChatResources.AUTOMATED_CHAT_RESOURCES
            items.add(PagingItem(-1501, LottieCard(resources.writingLottieRes, chat), false))
        }
        replaceItems(items)
        recyclerView?.let { ViewHelper.scrollToEnd(it, false) }
    }

    override fun createHolder(index: Int): BaseItemView {
        val context = requireContext()
        return when (index) {
            -1500 -> ChatTypeSectionView(context)
            -1501 -> WritingIndicatorView(context)
            -5503 -> IrccChoiceCell(context)
            -5504 -> ClientMessageView(context)
            -5505 -> ChevronServerMessageView(context)
            -5506 -> EscalationCellView(context, recyclerView)
            -5507 -> SuggestionListCell(context)
            -5508 -> ChoiceCell(context)
            else -> ServerMessageView(context)
        }
    }

    /** A link message tapped: its link opens. */
    override fun bindItem3(`object`: Any?, pm: CellData, gs: PagingItem) {
        (`object` as? LinkMessage)?.link?.let { openLink(it) }
    }

    /** What a cell hands on: a message to send (a choice, a feedback, a failed message again) or a link. */
    override fun onAction(action: Any?, holder: PagingViewHolder?, pagedItem: PagingItem?) {
        when (action) {
            is InputMessage -> {
                if (action.hasSendIssue) {
                    action.hasSendIssue = false
                    ChatController.events.onNext(ChatEvent.RE_SEND_MESSAGE)
                }
                StreamCache.subscribeWithDefaults(ChatController().sendMessage(action))
            }
            is ChatLink -> openLink(action)
        }
    }

    private fun openLink(link: ChatLink) {
        val value = link.value ?: return
        when (link.type) {
            ChatEntryPoint.APP -> NativeLinkAction(value, this, link).invoke()
            ChatEntryPoint.SPID -> BrowserLinkAction(value, this, link).invoke()
            ChatEntryPoint.SPID_ID -> InternalLinkAction(value, this, link).invoke()
            else -> StreamCache.subscribeWithDefaults(AppStreams.createLinkStream(value), resultHandler)
        }
    }

    /** Shows the loading dialog while the chat opens. */
    inner class ChatHeaderRepository : LoadingDialogAction(this@LinkActions)
}
