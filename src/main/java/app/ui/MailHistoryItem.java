/*
 * Shows one mail's quoted history, or the full message when showTitle is set, with a link that
 * toggles it open and closed. createView inflates the layout, fills a title built from the mail's
 * date, time and sender, and caches the views. It then renders the text either as HTML in a web
 * view or as plain text. The expanded flag lives on the Mail object, so onClick flips it and
 * updateHistory re-syncs the label and visibility. updateHistory needs createView to have run
 * first, since it uses the cached views.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.text.SimpleDateFormat;

public final class MailHistoryItem extends BaseRow implements View.OnClickListener {
    private Context context;
    private ViewGroup historyContainer;
    private Mail historyItem;
    private TextView linkView;
    private TextView plainHistoryView;
    private boolean showTitle;
    private ObservableWebView webHistoryView;

    public MailHistoryItem(Context context, Mail mail, boolean showTitle) {
        super(R.layout.mail_item_history);
        this.historyItem = mail;
        this.context = context;
        this.showTitle = showTitle;
    }

    /**
     * Picks one of four labels: showTitle selects the pair, and the mail's expanded flag selects
     * the open or closed wording within that pair.
     */
    private String buildToggleLabel(Mail mail) {
        return this.showTitle ? this.context.getString(mail.isHistoryExpanded() ? 2131822830 : 2131822832) : this.context.getString(mail.isHistoryExpanded() ? 2131822829 : 2131822831);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewCreateView = super.createView(layoutInflater, viewGroup);
        TextView textView = (TextView) viewCreateView.findViewById(R.id.history_title_TV);
        // 0 is View.VISIBLE and 8 is View.GONE, here and below.
        textView.setVisibility(this.showTitle ? 0 : 8);
        // Date and time come from the same timestamp, formatted with the device's default locale,
        // and fill the placeholders date, hour and name.
        String str = new SimpleDateFormat("d MMM yyyy").format(this.historyItem.getDate().getDate());
        String str2 = new SimpleDateFormat("HH:mm").format(this.historyItem.getDate().getDate());
        CharSequence text = EIApplication.instance.getText(2131822833);
        textView.setText(new StringFormatter(text).put("date", str).put("hour", str2).put("name", this.historyItem.getSender()).format().toString());
        this.linkView = (TextView) viewCreateView.findViewById(R.id.history_link_TV);
        this.historyContainer = (ViewGroup) viewCreateView.findViewById(R.id.history_VG);
        this.plainHistoryView = (TextView) viewCreateView.findViewById(R.id.history_TV);
        this.webHistoryView = (ObservableWebView) viewCreateView.findViewById(R.id.history_WV);
        this.linkView.setText(buildToggleLabel(this.historyItem));
        this.linkView.setOnClickListener(this);
        // Runs before content is loaded, so the container starts hidden or shown according to the
        // flag already stored on the mail.
        updateHistory(this.historyItem);
        Mail mail = this.historyItem;
        String message = this.showTitle ? mail.getMessage() : mail.getHistory();
        // The same message source decides HTML or plain text here and in updateHistory, so the
        // view made visible there is the one that received the content.
        if (PermissionRequestInfo.containsHtml(message)) {
            MailboxHelpers.Helpers mailboxHelpers = MailboxHelpers.Helpers;
            ObservableWebView observableWebView = this.webHistoryView;
            Mail mail2 = this.historyItem;
            mailboxHelpers.loadHtmlContent(observableWebView, this.showTitle ? mail2.getMessage() : mail2.getHistory(), false);
        } else {
            TextView textView2 = this.plainHistoryView;
            Mail mail3 = this.historyItem;
            textView2.setText(this.showTitle ? mail3.getMessage() : mail3.getHistory());
        }
        return viewCreateView;
    }

    public final void updateHistory(Mail mail) {
        this.linkView.setText(buildToggleLabel(mail));
        this.historyContainer.setVisibility(mail.isHistoryExpanded() ? 0 : 8);
        String message = this.showTitle ? mail.getMessage() : mail.getHistory();
        if (PermissionRequestInfo.containsHtml(message)) {
            // Only the view that matches the content type is toggled; the other keeps whatever
            // visibility it already had.
            this.webHistoryView.setVisibility(!mail.isHistoryExpanded() ? 8 : 0);
        } else {
            this.plainHistoryView.setVisibility(!mail.isHistoryExpanded() ? 8 : 0);
        }
    }

    @Override
    public final void onClick(View view) {
        Mail mail = this.historyItem;
        // Because the flag is stored on the Mail, a row re-created for the same mail reopens in
        // the same state.
        mail.setHistoryExpanded(!mail.isHistoryExpanded());
        updateHistory(this.historyItem);
    }
}
