/*
 * An element item that adds a separate spoken description to the cell's text view. The title,
 * subtitle and icon go to the base class.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class SecurityCellItem extends BaseElementItem {
    private final String mDescription;

    public SecurityCellItem(String str, String str2, String str3, Drawable drawable) {
        super(R.layout.re_molecule_security_cell, str, str2, drawable, null);
        // The third string is only spoken by screen readers. It is never shown as text.
        this.mDescription = str3;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = super.inflate(layoutInflater, viewGroup);
        // The lookup uses the text id from androidx.media's R class. If the inflated cell has no
        // view with that id, no description is set.
        TextView textView = (TextView)inflate.findViewById(androidx.media.R.id.text);
        if (textView != null) {
            textView.setContentDescription(this.mDescription);
        }
        return inflate;
    }
}
