/*
 * Same behaviour as MaxLengthEditText, under another view class name for layouts.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CounterEditText extends MaxLengthEditText {

    public CounterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
