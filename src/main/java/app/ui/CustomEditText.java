/*
 * Validated edit text that applies TextFontHelper font settings from layout attributes at
 * construction and again on each text appearance change, passing itself as the FontProvider.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CustomEditText extends ValidatedEditText implements FontProvider {

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * The boolean overloads use the platform edit text style and can add subpixel text rendering.
     */
    public CustomEditText(Context context, AttributeSet attrs, boolean subpixel) {
        this(context, attrs, android.R.attr.editTextStyle, subpixel);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    private CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, boolean subpixel) {
        super(context, attrs, defStyleAttr);
        new TextFontHelper();
        TextFontHelper.applyAttributes(this, this, attrs, defStyleAttr, 0);
        if(subpixel)
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        new TextFontHelper();
        // Runs after the superclass call, so the helper's settings from the same style resource
        // are applied last.
        TextFontHelper.applyTextAppearance(this, this, resid);
    }

    @SuppressWarnings("unused")
    @Override
    public String getCustomFont(FontProvider.FontStyle style) {
        return null;
    }
}
