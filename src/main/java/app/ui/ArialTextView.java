/*
 * Auto-resizing text view that returns the same bold Arial font file for every requested font
 * style.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ArialTextView extends AutoResizeTextView {
    public ArialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getCustomFont(FontProvider.FontStyle style) {
        return "arial_bold.ttf";
    }
}
