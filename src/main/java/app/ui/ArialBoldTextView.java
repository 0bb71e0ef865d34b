/*
 * Text view that answers every font-style request from StyledTextView with the same file name,
 * arial_bold.ttf, whatever style is asked.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ArialBoldTextView extends StyledTextView {
    public ArialBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getCustomFont(FontProvider.FontStyle fontStyle) {
        getResources();
        return "arial_bold.ttf";
    }
}
