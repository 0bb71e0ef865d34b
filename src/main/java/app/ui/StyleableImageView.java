/*
 * Image view that reads an autoSize flag from its imageView styled attributes, defaulting to
 * false; the one-argument constructor sets it false without reading any attributes.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.ModelHolder.ResourceIds;

import androidx.appcompat.widget.AppCompatImageView;

public class StyleableImageView extends AppCompatImageView {

    public boolean autoSize;

    public StyleableImageView(Context context) {super(context); this.autoSize = false; }

    public StyleableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passes no default style attribute, so only the layout and theme supply the flag; the
        // three-argument form also consults defStyleAttr.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.imageView, 0, 0);
        this.autoSize = a.getBoolean(ResourceIds.Styleable.imageView_autoSize, false);
        a.recycle();
    }

    public StyleableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.imageView, defStyleAttr, 0);
        this.autoSize = a.getBoolean(ResourceIds.Styleable.imageView_autoSize, false);
        a.recycle();
    }
}
