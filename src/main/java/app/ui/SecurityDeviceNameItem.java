/*
 * An item that splits a device name subtitle into three parts: prefix, highlight and suffix. Each
 * part goes to its own text view in the security device name layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class SecurityDeviceNameItem extends BaseItem {
    private final String prefix;
    private final String highlight;
    private final String suffix;

    public SecurityDeviceNameItem(String str, String str2, String str3) {
        super(R.layout.re_element_security_device_name);
        this.prefix = str;
        this.highlight = str2;
        this.suffix = str3;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = super.inflate(layoutInflater, viewGroup);
        View findViewById = inflate.findViewById(R.id.subtitle_prefix);
        // Only the prefix goes through setTextOrHide. The highlight and suffix below are set
        // directly with setText, and the casts assume all three ids exist in the layout.
        ViewHelpers.setTextOrHide((TextView)findViewById, this.prefix);
        View findViewById2 = inflate.findViewById(R.id.subtitle_highlight);
        ((TextView)findViewById2).setText(this.highlight);
        View findViewById3 = inflate.findViewById(R.id.subtitle_suffix);
        ((TextView)findViewById3).setText(this.suffix);
        return inflate;
    }
}
