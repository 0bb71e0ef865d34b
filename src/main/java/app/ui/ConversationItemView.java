/*
 * Renders one mailbox row for either a single mail or a conversation summary. The constructor
 * inflates the row layout and caches its views. bindItem fills the senders, subject, preview,
 * date, attachment mark and avatar, picks colors by read state, then makes sure updateSenderWidths
 * runs once the sender holder has a measured width. The view registers itself on the holder's tree
 * observer as both a pre-draw and a global-layout listener. Each callback removes itself before
 * adjusting widths.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ConversationItemView extends CellView implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnPreDrawListener {
    private TextView dateView;
    private TextView firstSenderView;
    private RelativeLayout holderView;
    private ImageView iconView;
    private TextView lastSenderView;
    private TextView messageView;
    private TextView subjectView;

    private ImageView attachmentView;

    /**
     * Views are looked up once here and reused on every bind. All these ids must exist in the
     * layout, since the fields are used later without null checks.
     */
    public ConversationItemView(Context context) {
        super(context);
        setContentView(com.cic_prod.bad.R.layout.molecule_mailbox_item_conversation);
        View findViewById = findViewById(com.cic_prod.bad.R.id.holder_sender);
        this.holderView = (RelativeLayout) findViewById;
        View findViewById2 = findViewById(com.cic_prod.bad.R.id.first_sender);
        this.firstSenderView = (TextView) findViewById2;
        View findViewById3 = findViewById(com.cic_prod.bad.R.id.last_sender);
        this.lastSenderView = (TextView) findViewById3;
        View findViewById4 = findViewById(com.cic_prod.bad.R.id.object);
        this.subjectView = (TextView) findViewById4;
        View findViewById5 = findViewById(com.cic_prod.bad.R.id.date);
        this.dateView = (TextView) findViewById5;
        View findViewById6 = findViewById(com.cic_prod.bad.R.id.message);
        this.messageView = (TextView) findViewById6;
        View findViewById7 = findViewById(com.cic_prod.bad.R.id.attachment);
        this.attachmentView = (ImageView) findViewById7;
        View findViewById8 = findViewById(androidx.media.R.id.icon);
        this.iconView = (ImageView) findViewById8;
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        // obj must be a MailboxMessage.
        MailboxMessage message2 = (MailboxMessage) obj;
        MailboxHelpers.Helpers helpers = MailboxHelpers.Helpers;
        boolean isConversation = message2 instanceof ConversationSummary;
        Number valueOf;
        // Only conversation summaries supply an avatar, taken from their last mail. Single mails
        // leave valueOf null, so the icon is set to 8 (View.GONE); 0 is View.VISIBLE.
        if (isConversation) {
            Mail lastMail = ((ConversationSummary) message2).getLastMail();
            valueOf = MailboxHelpers.Helpers.getAvatarResId(lastMail);
        } else {
            valueOf = null;
        }
        if (valueOf != null) {
            this.iconView.setImageResource(valueOf.intValue());
        }
        this.iconView.setVisibility(valueOf == null ? 8 : 0);
        TextView textView = this.firstSenderView;
        // A missing first sender name becomes an empty string rather than null text.
        String firstSenderName = MailboxHelpers.Helpers.getFirstSenderName(message2) != null ? MailboxHelpers.Helpers.getFirstSenderName(message2) : "";
        textView.setText(firstSenderName);
        TextView textView2 = this.lastSenderView;
        MailboxHelpers.Helpers helpers2 = MailboxHelpers.Helpers;
        String str;
        // For a conversation, the second sender text starts with a separator that hints at mails
        // in between. A single mail shows only its sender label.
        if (isConversation) {
            ConversationSummary mailConversation2 = (ConversationSummary) message2;
            if (mailConversation2.haveFirstMailAndLastMailSameSender()) {
                str = "";
            } else {
                String separator;
                // Worked example: with different first and last senders and 3 mails, the prefix is
                // ", …, " plus the label, and " (3)" is appended, giving ", …, label (3)". With 2
                // mails the result is ", label (2)".
                if (mailConversation2.getTotalMails() >= 3) {
                    separator = ", …,";
                } else {
                    separator = ",";
                }
                str = separator + " " + MailboxHelpers.Helpers.getSenderLabel(message2);
            }
            // Same-sender conversations still get the count, so their text is just the
            // parenthesised number after an empty prefix.
            if (mailConversation2.getTotalMails() > 1) {
                str = new StringFormatter((CharSequence) "{text} ({nbMail})").put("text", (CharSequence) str).put("nbMail", mailConversation2.getTotalMails()).toString();
            }
        } else {
            str = MailboxHelpers.Helpers.getSenderLabel(message2);
        }
        textView2.setText((CharSequence) str);
        this.subjectView.setText(message2.getSubject());
        TextView textView3 = this.messageView;
        MailboxHelpers.Helpers helpers3 = MailboxHelpers.Helpers;
        textView3.setText(MailboxHelpers.Helpers.getMessagePreview(message2));
        // The attachment icon is visible only when the message reports attachments.
        this.attachmentView.setVisibility(message2.getHasAttachments() ? 0 : 8);
        TextView textView4 = this.dateView;
        textView4.setText(ViewHelper.formatDate(message2.getDate()));
        // Before the first layout the holder width is 0, so the width check waits for the pre-draw
        // pass. Once a width exists, it runs now and again after the next global layout.
        if (this.holderView.getMeasuredWidth() == 0) {
            this.holderView.getViewTreeObserver().addOnPreDrawListener(this);
        } else {
            updateSenderWidths();
            this.holderView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        boolean isUnRead = message2.isUnRead();
        // Base tint for the avatar. Read messages have it passed through
        // ColorTheme.Companion.adjust; unread ones keep it unchanged.
        int color = ContextCompat.getColor(getContext(), 2131099971);
        if (!isUnRead) {
            ColorTheme.Companion companion2 = ColorTheme.Companion;
            color = ColorTheme.Companion.adjust(color);
        }
        // One of two text colors, chosen by read state, is shared by both sender views, the
        // subject and the attachment icon. The preview and date keep their layout colors.
        int color2 = ContextCompat.getColor(getContext(), isUnRead ? 2131100089 : 2131100123);
        this.lastSenderView.setTextColor(color2);
        this.firstSenderView.setTextColor(color2);
        this.subjectView.setTextColor(color2);
        this.attachmentView.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP tints only the opaque pixels of the icon, so its shape is kept.
        this.iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    // Caps the first sender at a quarter of the row when both senders don't fit
    private final void updateSenderWidths() {
        // Uses the holder's last measured width, so the result is only meaningful after a layout
        // pass. Text widths are measured with each view's own paint on its current text.
        int measuredWidth = this.holderView.getMeasuredWidth();
        TextView textView = this.firstSenderView;
        int measureText = (int) textView.getPaint().measureText(textView.getText().toString());
        TextView textView2 = this.lastSenderView;
        int measureText2 = (int) textView2.getPaint().measureText(textView2.getText().toString());
        int i = measuredWidth / 4;
        ViewGroup.LayoutParams layoutParams = this.firstSenderView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
        ViewGroup.LayoutParams layoutParams3 = this.lastSenderView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
        // Worked example: with a 400 px holder, a 150 px first sender and a 300 px last sender,
        // 450 exceeds 400 and 150 exceeds 100, so the first sender is capped at 100 px. If either
        // test fails, it reverts to wrap content (-2).
        if ((measureText2 + measureText > measuredWidth) && measureText > i) {
            layoutParams2.width = i;
        } else {
            layoutParams2.width = -2;
        }
        this.firstSenderView.setLayoutParams(layoutParams2);
        // Applying the params again requests a new layout, so the width change takes effect.
        this.lastSenderView.setLayoutParams(layoutParams4);
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        this.holderView.getViewTreeObserver().removeOnPreDrawListener(this);
        updateSenderWidths();
        // Returning false cancels this drawing pass, so the row is not drawn once with the old
        // widths before the new ones apply.
        return false;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Removed first, as the pre-draw listener is: its new widths lay the row out again.
        this.holderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        updateSenderWidths();
    }
}
