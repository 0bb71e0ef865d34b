/*
 * Adapts an IBAN criterion to the generic list adapter. It shows the criterion's label as the
 * title and, unless it is the all-IBAN entry, the IBAN itself as text. It sets no images.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class IbanBinder implements GenericListAdapter.ItemBinder {
    public IbanCriterion iban;

    public IbanBinder(IbanCriterion iban) {
        this.iban = iban;
    }

    @Override
    public final void bindImage(ImageView imageView, GenericListAdapter.ViewSlot viewSlot, boolean z) {
    }

    @Override
    public final boolean isSlotVisible(GenericListAdapter.ViewSlot viewSlot, boolean z) {
        // The text slot appears only for a specific IBAN. The boolean flag is ignored, and every
        // other slot, including the icon, stays hidden, which matches the empty bindImage.
        switch (viewSlot) {
            case TITLE:
                return true;
            case TEXT:
                return !this.iban.isAllIbanElement();
            default:
                return false;
        }
    }

    @Override
    public final void bindText(TextView textView, GenericListAdapter.ViewSlot viewSlot) {
        String str;
        switch (viewSlot) {
            case TITLE:
                // The title always comes from the IBAN label, whatever the entry kind.
                str = this.iban.getLibIban();
                break;
            case TEXT:
                if (!this.iban.isAllIbanElement()) {
                    str = this.iban.getIban();
                    break;
                }
                // falls through to an empty text when every IBAN element is shown
            default:
                str = "";
                break;
        }
        // Every path sets some text, possibly empty, so the view never keeps text from an earlier
        // bind.
        textView.setText(str);
    }
}
