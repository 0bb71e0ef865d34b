package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Binds a mail folder type to a generic list row that has only a title and an icon.
 */
public final class MailboxLabelBinder implements GenericListAdapter.ItemBinder {
    public MailFolder.FolderType folderType;
    private int unreadCount;

    public MailboxLabelBinder(MailFolder.FolderType folderType, int i) {
        this.folderType = folderType;
        this.unreadCount = i;
    }

    @Override
    public final boolean isSlotVisible(GenericListAdapter.ViewSlot viewSlot, boolean z) {
        switch (viewSlot) {
            case TITLE:
            case ICON:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void bindText(TextView textView, GenericListAdapter.ViewSlot viewSlot) {
        switch (viewSlot) {
            case TITLE: {
                String string = textView.getContext().getResources().getString(this.folderType.resLabel);
                // Only the inbox shows its unread count, and only when it is above zero. For
                // example, label L with 3 unread becomes "L (3)".
                if (this.folderType == MailFolder.FolderType.INBOX && this.unreadCount > 0) {
                    textView.getContext();
                    string = new StringFormatter((CharSequence) "{text} ({nbMail})").put("text", (CharSequence) string).put("nbMail", this.unreadCount).toString();
                }
                textView.setText(string);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void bindImage(ImageView imageView, GenericListAdapter.ViewSlot viewSlot, boolean z) {
        switch (viewSlot) {
            case ICON:
                imageView.setImageResource(this.folderType.resIcon);
                // The tint is applied only when z is true.
                if (z) {
                    imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), 2131100089));
                }
                break;
            default:
                break;
        }
    }
}
