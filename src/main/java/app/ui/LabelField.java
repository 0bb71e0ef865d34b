/*
 * Holds a read-only label in the ItemHolder scheme: it has no payload, and bind and copyFrom do
 * nothing, so it carries no state between holders.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class LabelField extends ItemHolder {

    public TextView label;

    /**
     * The first TextView goes to ItemHolder as its label, while the second is stored in this
     * class's label field.
     */
    public LabelField(TextView label, TextView header, View root) {
        super(root, label);
        this.label = header;
    }

    /**
     * The single TextView is stored only in this class's field, and ItemHolder gets no label.
     */
    public LabelField(TextView label, View root) {
        super(root, null);
        this.label = label;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public void bind() { }

    @Override
    public void copyFrom(ItemHolder h) {
    }
}
