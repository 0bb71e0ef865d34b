/*
 * Edit text that takes its font file for each style from BADTextView.getBADCustomFont, passing
 * true as the third base-constructor argument.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.e_i.bad.views.common.BADTextView;

/**
 * Composant interne utilisant la police BAD personnalisée.
 */
public class CustomFontEditText extends CustomEditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {

        super(context, attrs, true);


    }

    @Override
    public String getCustomFont(FontProvider.FontStyle fontStyle) {
        return BADTextView.getBADCustomFont(fontStyle);
    }


}
