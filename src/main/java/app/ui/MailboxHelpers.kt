/*
 * Static helpers for the mailbox screens that switch between conversation mode and per-mail mode
 * on the POSTBOX_CONVERSATION feature. The flag is read on every call, so nothing here caches the
 * mode. Most functions build labels, previews or paging pages, or pick which request class to
 * construct. loadHtmlContent normalises message HTML into a web view and can also set up an
 * empty-content check. In that check, picture events go from PictureObserver into a
 * ContentCompletable, are debounced for one second, and then CompleteForwarder and
 * ContentEmptyCheck compare the view's screenshot with one taken of a blank view.
 */
package app.ui

import app.ui.MailFolder.FolderType
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Base64
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cic_prod.bad.R
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.util.concurrent.TimeUnit
import org.jsoup.Jsoup
import org.jsoup.select.NodeTraversor

class MailboxHelpers {
    companion object Helpers {
        
        /**
         * True when the feature is absent, so it is always the inverse of the two conversation
         * checks below.
         */
        @JvmStatic
        fun isMailboxMode(): Boolean = !FeatureUtils.containsFeature("POSTBOX_CONVERSATION")

        @JvmStatic
        fun hasConversationMode(): Boolean = FeatureUtils.containsFeature("POSTBOX_CONVERSATION")

        /**
         * Relative service path passed as the first argument to every request built in this
         * object.
         */
        @JvmStatic
        fun getMessagingUrl(): String = "services/messagerie_securisee.html"

        @JvmStatic
        fun isConversationMode(): Boolean = FeatureUtils.containsFeature("POSTBOX_CONVERSATION")

        @JvmStatic
        fun getSenderLabel(message: MailboxMessage): String {
            // Conversations are labelled by their last mail. Any other MailboxMessage is cast to Mail
            // and throws ClassCastException if it is not one.
            val mail = if (message is ConversationSummary) message.lastMail else message as Mail
            // Only mails sent from the Bankteller side show the title-cased sender name; all other
            // mails show a fixed string resource, and a null sender becomes an empty label through
            // orEmpty.
            val sender = if (mail.isIsSentFromBankteller) mail.sender?.let { toTitleCase(it) } else EIApplication.instance.getString(2131822835)
            
            var senderText = sender.orEmpty()
            // Outside conversation mode the text goes through a StringFormatter with a "{sender}"
            // template; in conversation mode the raw text is returned.
            if (!FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                return StringFormatter("{sender}").put("sender", senderText).format().toString()
            }
            return senderText
        }

        @JvmStatic
        fun getFirstSenderName(message: MailboxMessage): String? {
            if (message is ConversationSummary) {
                // A first sender not from Bankteller is shown as "Moi"; otherwise the title-cased
                // name is shown, or null when firstSender is null. Messages that are not
                // conversations give null.
                return if (!message.isFirstSenderBankteller) "Moi" else message.firstSender?.let { toTitleCase(it) }
            }
            return null
        }

        @JvmStatic
        fun getRecipientLabel(mail: Mail): String {
            // A mail sent from Bankteller was received by the user, so the recipient shown is
            // "Moi"; otherwise the title-cased recipient, which may be null, fills the "recipient"
            // slot of the resource template.
            val recipient = if (mail.isIsSentFromBankteller) "Moi" else mail.recipient?.let { toTitleCase(it) }
            return StringFormatter(EIApplication.instance.getText(2131822862)).put("recipient", recipient).format().toString()
        }

        @JvmStatic
        fun getMessagePreview(message: MailboxMessage): String {
            if (TextUtils.isEmpty(message.message)) return ""
            
            val html = message.message
            val document = Jsoup.parse(html)
            var body = document.body()
            
            val textBuilder = StringBuilder()
            // The text appended by TextCollector under body is trimmed and cut to 100 characters,
            // so markup never reaches the preview.
            NodeTraversor.traverse(TextCollector(textBuilder), body)
            return textBuilder.toString().trim().take(100)
        }

        @JvmStatic
        fun getFolderNotice(folderType: FolderType): String {
            // Every folder type gives an empty notice unless conversation mode is on. In that
            // mode, any type other than INBOX, TRASH or DELETED is described as archived.
            var notice = ""
            val isConversation = FeatureUtils.containsFeature("POSTBOX_CONVERSATION")
            when (folderType) {
                FolderType.INBOX -> {
                    if (isConversation) notice = "Conversation restaurée"
                }
                FolderType.TRASH -> {
                    if (isConversation) notice = "Conversation supprimée"
                }
                FolderType.DELETED -> {
                    if (isConversation) notice = "Conversation définitivement supprimée"
                }
                else -> {
                    if (isConversation) notice = "Conversation archivée"
                }
            }
            return notice
        }

        @JvmStatic
        fun isDefaultFolder(folderType: FolderType?): Boolean {
            // A null folder type is never the default. For example, SENT is the default only
            // without conversation mode.
            return if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                folderType == FolderType.INBOX
            } else {
                folderType == FolderType.SENT
            }
        }

        @JvmStatic
        fun buildFolderList(folder: MailFolder, mails: ArrayList<Mail>): MailFolderPage {
            return buildMailList(folder, null, mails)
        }

        @JvmStatic
        fun buildMailList(folder: MailFolder, offset: String?, mails: ArrayList<Mail>): MailFolderPage {
            // The offset is the count already loaded, so adding this page's size gives the running
            // total. For example, offset "20" plus 15 mails gives 35. A non-numeric offset throws
            // NumberFormatException from toInt.
            val totalCount = (offset?.toInt() ?: 0) + mails.size
            
            val mailsArray = ArrayList<MailboxMessage>(mails)
            val folderType = folder.folderType
            // Paging stops when the total reaches nbTotalItem or when the total is 0. Otherwise
            // the total becomes the next offset: with 35 loaded out of 50, the next offset is
            // "35".
            val nextOffset = if (totalCount == 0 || totalCount == folder.nbTotalItem) null else totalCount.toString()
            
            return MailFolderPage(mailsArray, folderType, nextOffset)
        }

        @JvmStatic
        fun buildConversationList(response: ConversationsResponse, folderType: FolderType): MailFolderPage {
            val conversations = ArrayList<MailboxMessage>(response.conversations)
            // For conversations, the next-page token is taken directly from the response's
            // recoverykey.
            return MailFolderPage(conversations, folderType, response.recoverykey)
        }

        @JvmStatic
        fun <T> isMailItemClass(clazz: Class<T>): Boolean {
            // Matches exactly the two request classes that createItemLoader can return.
            return clazz == MoveConversationRequest::class.java || clazz == DeleteMailRequest::class.java
        }

        @JvmStatic
        fun filterVisibleFolders(folders: MailboxFolders?): ArrayList<MailFolder>? {
            // DELETED is always dropped, and SENT is dropped only in conversation mode. For
            // example, [INBOX, SENT, TRASH, DELETED] gives [INBOX, TRASH] with the feature and
            // [INBOX, SENT, TRASH] without it. A null argument or a null list gives null.
            return folders?.foldersList?.filter { folder ->
                val isVisible = folder.folderType != FolderType.DELETED
                val isNotSentInConversation = !FeatureUtils.containsFeature("POSTBOX_CONVERSATION") || folder.folderType != FolderType.SENT
                isVisible && isNotSentInConversation
            }?.let { ArrayList(it) }
        }

        @JvmStatic
        fun createDefaultFolderLoader(folder: MailFolder): BaseServiceCall {
            return createFolderLoader(null, folder, null)
        }

        @JvmStatic
        fun createFolderLoader(offset: String?, folder: MailFolder, responseHandler: ModelCallback?): BaseServiceCall {
            // Both branches ask for 20 items per page. The conversation request takes only the
            // folder type, while the mail request takes the whole folder.
            return if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                ConversationsRequest(getMessagingUrl(), folder.folderType, offset, 20, responseHandler)
            } else {
                FolderMailsRequest(getMessagingUrl(), folder, 20, offset, responseHandler)
            }
        }

        @JvmStatic
        fun createMessageLoader(offset: String?, folderType: FolderType, message: MailboxMessage, listener: RefreshListener): WebServiceRequest? {
            // A Mail in conversation mode loads its conversation by conversationId. Without the
            // feature, a Mail needs no request: the listener gets a one-mail page at once and null
            // is returned. Any other message loads by its own id, or, without the feature, returns
            // null without calling the listener.
            return if (message is Mail) {
                if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                    val mail = message as Mail
                    ConversationMailsRequest(getMessagingUrl(), folderType, mail.conversationId, offset, 20, listener)
                } else {
                    listener.onRefresh(MailPage(arrayListOf(message), null))
                    null
                }
            } else if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                ConversationMailsRequest(getMessagingUrl(), folderType, message.id, offset, 20, listener)
            } else {
                null
            }
        }

        @JvmStatic
        fun createItemLoader(message: MailboxMessage, folderType: FolderType, sourceFolder: FolderType, listener: MoveListener): WebServiceRequest {
            // Conversation mode moves the item from sourceFolder to folderType; otherwise the mail
            // is deleted from sourceFolder and folderType is not used.
            return if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                MoveConversationRequest(getMessagingUrl(), message.id, folderType, sourceFolder, listener)
            } else {
                DeleteMailRequest(getMessagingUrl(), message.id, sourceFolder, listener)
            }
        }

        @JvmStatic
        fun createLoaderForId(id: Int): BaseServiceCall {
            return if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                SetConversationAsReadRequest(getMessagingUrl(), id)
            } else {
                SetAsReadRequest(getMessagingUrl(), id)
            }
        }

        @JvmStatic
        fun createListAdapter(context: Context, items: ArrayList<PagingItem>?, binder: Binder): RecyclerDetailItem {
            val layoutManager = LinearLayoutManager(context, 0, false)
            val adapter = PagingRecyclerAdapter(binder)
            // The dimension resource is truncated to whole pixels by toInt.
            val decoration = SpacingDecoration(context.getResources().getDimension(2131165392).toInt())
            return RecyclerDetailItem(null, items, layoutManager, adapter, decoration)
        }

        @JvmStatic
        fun getAvatarResId(mail: Mail): Int? {
            return if (FeatureUtils.containsFeature("POSTBOX_CONVERSATION")) {
                if (mail.isIsSentFromBankteller) R.drawable.re_ic_myadvisor_bank else R.drawable.re_ic_me
            } else {
                null
            }
        }

        @JvmStatic
        fun involvesInbox(folderType: FolderType, targetFolder: FolderType): Boolean {
            return folderType == FolderType.INBOX || targetFolder == FolderType.INBOX
        }

        fun loadHtmlContent(webView: ObservableWebView, htmlContent: String, shouldTakeScreenshot: Boolean) {
    // Empty paragraphs, either bare or holding only &nbsp;, are removed first so they add no blank
    // lines.
    var processedHtml = htmlContent.replace(Regex("<p></p>"), "").replace(Regex("<p>&nbsp;</p>"), "")
    webView.settings.cacheMode = -1
    
    // Blank content skips all normalisation and is loaded as it stands.
    if (processedHtml != null && processedHtml?.trim() != "") {
        val lowerHtml = processedHtml.lowercase(java.util.Locale.getDefault())
        // When containsHtml rejects the text, it is treated as plain text. "\r\n" is replaced
        // before lone "\r" and "\n", so "a\r\nb" becomes "a<br/>b" rather than two breaks.
        if (!PermissionRequestInfo.containsHtml(lowerHtml)) {
            processedHtml = processedHtml.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;").replace("\r\n", "<br/>").replace("\r", "<br/>").replace("\n", "<br/>")
        }
        
        // The tags are checked on the lower-cased copy taken before the plain-text replacements.
        // Those replacements add no tags, so the outcome is the same.
        val hasHtmlTag = lowerHtml.contains("<html")
        val hasBodyTag = lowerHtml.contains("<body")
        
        // Content with neither tag is wrapped in html and body. A body without html gets only the
        // html wrapper, and content that already has "<html" is left unchanged.
        if (!hasHtmlTag && !hasBodyTag) {
            processedHtml = "<html><body>$processedHtml</body></html>"
        } else if (!hasHtmlTag) {
            processedHtml = "<html>$processedHtml</html>"
        }
    }
    
    webView.loadHtml(processedHtml)
    
    val urlOpenClient = UrlOpenClient()
    if (!webView.listeners.contains(urlOpenClient)) {
        webView.listeners.add(urlOpenClient)
    }
    
            if (shouldTakeScreenshot) {
                // Screenshot of a blank web view, compared later to detect empty content
                val initialScreenshot = encodeScreenshot(ObservableWebView(AppHelpers.getContext()))
                // Each new picture pushes a value, and debounce passes one on only after a full
                // second with no new picture.
                val completable = ContentCompletable.create()

                // doOnNext runs before the subscriber, so the completable is completed first.
                // ContentEmptyCheck then logs when the view's screenshot matches the blank one.
                completable
                    .debounce(1L, TimeUnit.SECONDS, ConfigHolder.primaryConfig)
                    .doOnNext(CompleteForwarder(completable))
                    .subscribe(ContentEmptyCheck(webView, initialScreenshot))
                
                // The listener is attached after subscribing, so the chain is in place before any
                // picture is pushed.
                webView.setPictureListener(PictureObserver(completable))
                
                val webViewLoadLogger = WebViewLoadLogger()
                if (!webView.listeners.contains(webViewLoadLogger)) {
                    webView.listeners.add(webViewLoadLogger)
                }
            }
        }

        @JvmStatic
        private fun encodeScreenshot(webView: WebView): String {
            // Only a 300x300 area is drawn, at JPEG quality 1 on the 0–100 scale. Identical
            // drawings give identical strings, which the empty-content check depends on.
            val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            webView.draw(Canvas(bitmap))
            
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 1, outputStream)
            return Base64.encodeToString(outputStream.toByteArray(), 0)
        }

        @JvmStatic
        fun screenshotBase64(webView: WebView): String {
            return encodeScreenshot(webView)
        }

        @JvmStatic
        fun clearPreviewStream(mapper: RefreshState) {
            val cache = ResultWrapper(mapper)
            val streamKeys = ArrayList<StreamKey>()
            // The keys are collected first, then all matching preview streams receive the wrapped
            // state in a single emitState call.
            for (key in StreamCache.stateSubjects.keys) {
                if (key.id == "MESSAGE_PREVIEW_STREAM_ID") {
                    streamKeys.add(key)
                }
            }
            StreamCache.emitState(cache, streamKeys)
        }

        @JvmStatic
        fun <T> conversationClass(): Class<T> {
            // The result is always ConversationsRequest whatever T is, and the cast is not checked
            // at runtime.
            return ConversationsRequest::class.java as Class<T>
        }
    }
}
