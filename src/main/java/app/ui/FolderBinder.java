/*
 * Adapts a document folder to the generic list adapter. It declares which slots a row shows, puts
 * the folder label into whichever text slot it is asked to bind, and sets a folder drawable in the
 * icon slot.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class FolderBinder implements GenericListAdapter.ItemBinder {
    public DocumentFolder folder;

    public FolderBinder(DocumentFolder documentFolder) {
        this.folder = documentFolder;
    }

    @Override
    public final boolean isSlotVisible(GenericListAdapter.ViewSlot viewSlot, boolean z) {
        switch (viewSlot) {
            case TITLE:
                return true;
            case ICON:
                // The icon slot is shown only when the flag is false. Every slot other than title
                // and icon stays hidden.
                return !z;
            default:
                return false;
        }
    }

    @Override
    public final void bindText(TextView textView, GenericListAdapter.ViewSlot viewSlot) {
        textView.setText(this.folder.getLabel());
    }

    @Override
    public final void bindImage(ImageView imageView, GenericListAdapter.ViewSlot viewSlot, boolean z) {
        // Image slots other than the icon are left untouched.
        if (viewSlot != GenericListAdapter.ViewSlot.ICON) {
            return;
        }
        imageView.setImageResource(com.cic_prod.bad.R.drawable.re_ic_folder);
    }
}
