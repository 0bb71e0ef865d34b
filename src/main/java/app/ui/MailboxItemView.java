/*
 * Renders one mail in a mailbox list. A collapsed mail shows only a header with a preview. An
 * expanded mail shows the body, and the view type adds a history section, an attachment list or
 * both. The constructor fixes which sections exist from the view type; bindItem fills the header
 * on every bind and hands non-collapsed types to bindBody. History and attachment child views are
 * built on the first bind and only refreshed afterwards, so a recycled view keeps its children.
 * The Binder is passed on to the attachment adapter.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MailboxItemView extends CellView {
    private RecyclerDetailItem attachmentsView;
    private ViewGroup attachmentContainer;
    private ImageView attachmentIcon;
    private ViewGroup historyContainer;
    private MailHistoryItem historyItemView;
    private Binder listener2;
    private ViewGroup headerContainer;
    private TextView dateView;
    private TextView titleView;
    private TextView descriptionView;
    private ViewGroup messageContainer;
    private TextView messageText;
    private ImageView iconView;
    private ObservableWebView messageView;

    // View types: -5501 collapsed, -5503 with history, -5504 with attachments, -5505 with both.
    public MailboxItemView(Context context, int i, Binder binder) {
        super(context);
        setContentView(R.layout.molecule_mailbox_item_mail);
        this.titleView = (TextView) findViewById(androidx.media.R.id.title);
        this.descriptionView = (TextView) findViewById(R.id.description);
        this.iconView = (ImageView) findViewById(androidx.media.R.id.icon);
        this.dateView = (TextView) findViewById(R.id.date);
        this.historyContainer = (ViewGroup) findViewById(R.id.history_VG);
        this.attachmentIcon = (ImageView) findViewById(R.id.attachment);
        this.messageView = (ObservableWebView) findViewById(R.id.message_VG);
        this.messageText = (TextView) findViewById(R.id.message);
        this.attachmentContainer = (ViewGroup) findViewById(R.id.attachment_VG);
        this.headerContainer = (ViewGroup) findViewById(R.id.header_mail_VG);
        this.messageContainer = (ViewGroup) findViewById(R.id.message_VG_wrapper);
        this.listener2 = binder;
        // Visibility here follows the view type only; bindBody later chooses between the text and
        // web message views according to the actual content.
        this.messageContainer.setVisibility(i != -5501 ? 0 : 8);
        this.messageText.setVisibility(i != -5501 ? 0 : 8);
        this.attachmentContainer.setVisibility((i == -5504 || i == -5505) ? 0 : 8);
        this.historyContainer.setVisibility((i == -5503 || i == -5505) ? 0 : 8);
    }

    /**
     * Sets the chevron to its open state and shows the recipient label instead of the preview.
     * HTML bodies go to the web view and plain ones to the text view. The other view is hidden
     * each time, because a recycled row may have shown the other kind.
     */
    private void bindBody(PagingItem pagingItem, Mail mail) {
        this.chevronView.setImageResource(R.drawable.re_ic_arrow_drop_up);
        this.descriptionView.setText(MailboxHelpers.Helpers.getRecipientLabel(mail));
        if (PermissionRequestInfo.containsHtml(mail.getMessage())) {
            this.messageText.setVisibility(8);
            this.messageContainer.setVisibility(0);
            MailboxHelpers.Helpers.loadHtmlContent(this.messageView, mail.getMessage(), true);
        } else {
            this.messageContainer.setVisibility(8);
            this.messageText.setVisibility(0);
            this.messageText.setText(mail.getMessage());
        }
        int viewType = pagingItem.viewType;
        if (viewType == -5503 || viewType == -5505) {
            // An empty container means this view has never shown history. Otherwise the existing
            // MailHistoryItem is reused and re-synced with the new mail's expanded flag.
            if (this.historyContainer.getChildCount() == 0) {
                MailHistoryItem mailHistoryItem = new MailHistoryItem(getContext(), mail, false);
                this.historyItemView = mailHistoryItem;
                View viewCreateView = mailHistoryItem.createView(LayoutInflater.from(getContext()), this.historyContainer);
                this.historyContainer.addView(viewCreateView);
            } else {
                this.historyItemView.updateHistory(mail);
            }
        }
        if (viewType == -5504 || viewType == -5505) {
            // The first bind builds the adapter from the mail's attachment rows; the early return
            // skips the relinking below, which would only repeat the same data.
            if (this.attachmentContainer.getChildCount() == 0) {
                RecyclerDetailItem recyclerDetailItem = MailboxHelpers.Helpers.createListAdapter(getContext(), getAttachmentRows(mail), this.listener2);
                this.attachmentsView = recyclerDetailItem;
                View viewInflate = recyclerDetailItem.createView(LayoutInflater.from(getContext()), this.attachmentContainer);
                this.attachmentContainer.addView(viewInflate);
                return;
            }
            RecyclerDetailItem recyclerDetailItem2 = this.attachmentsView;
            ArrayList<PagingItem> attachmentRows2 = getAttachmentRows(mail);
            // The linker is created lazily, then reused to replace the adapter's rows with the
            // current mail's attachments.
            if (recyclerDetailItem2.dataSetLinker == null) {
                recyclerDetailItem2.dataSetLinker = new DataSetLinker(recyclerDetailItem2);
            }
            recyclerDetailItem2.dataSetLinker.linkDataSet(attachmentRows2, true);
        }
    }

    /**
     * Wraps each attachment in a PagingItem of view type -5507 with true as the third argument; a
     * mail with no attachments gives an empty list.
     */
    private static ArrayList<PagingItem> getAttachmentRows(Mail mail) {
        ArrayList<PagingItem> arrayList = new ArrayList<>();
        Iterator<AttachmentFile> it = mail.getAttachementsList().iterator();
        while (it.hasNext()) {
            arrayList.add(new PagingItem(-5507, it.next(), true));
        }
        return arrayList;
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        Mail mail = (Mail) obj;
        // A null id hides the avatar rather than leaving the image a recycled row showed before.
        Number avatarResId = MailboxHelpers.Helpers.getAvatarResId(mail);
        if (avatarResId != null) {
            this.iconView.setImageResource(avatarResId.intValue());
        }
        this.iconView.setVisibility(avatarResId == null ? 8 : 0);
        this.titleView.setText(MailboxHelpers.Helpers.getSenderLabel(mail));
        this.dateView.setText(ViewHelper.formatDate(mail.getDate()));
        // 4 is View.INVISIBLE, so the attachment icon keeps its space even when the mail has none.
        this.attachmentIcon.setVisibility(mail.getNbAttachments() > 0 ? 0 : 4);
        // The retryable flag drives both the divider and the header background: true gives the
        // theme's selectable background, false a transparent one.
        this.dividerView.setVisibility(pagingItem.retryable ? 0 : 4);
        setBackgroundResource(R.drawable.transparent);
        if (pagingItem.retryable) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            this.headerContainer.setBackgroundResource(typedValue.resourceId);
        } else {
            this.headerContainer.setBackgroundResource(R.drawable.transparent);
        }
        // Every type except -5501 shows the body; the collapsed case gets a down chevron and a
        // message preview instead.
        if (pagingItem.viewType != -5501) {
            bindBody(pagingItem, mail);
            return;
        }
        this.chevronView.setImageResource(R.drawable.re_ic_arrow_drop_down);
        TextView textView = this.descriptionView;
        textView.setText(MailboxHelpers.Helpers.getMessagePreview(mail));
    }
}
