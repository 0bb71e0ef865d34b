/*
 * Header row that shows a mailbox message's subject as its title, using a fixed layout.
 */
package app.ui;

import android.content.Context;

import com.cic_prod.bad.R;

public final class MailHeaderItem extends RichItemView {
    public MailHeaderItem(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.molecule_mailbox_item_mail_header;
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        // obj must be a MailboxMessage, otherwise the cast throws.
        setTitle(((MailboxMessage) obj).getSubject());
    }

    /**
     * Does nothing, so the header keeps whatever alignment its layout gives it.
     */
    @Override
    public final void updateAlignment() {
    }
}
