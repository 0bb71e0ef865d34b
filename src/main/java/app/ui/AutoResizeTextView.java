package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends StyledTextView {

    /**
     * Helper object that performs the automatic text sizing.
     */
    private AutoSizeTextHelper helper;

    public AutoResizeTextView(Context context) {
        // Passes null attrs, so the helper is created with defStyleAttr 0.
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as a listener of its helper. The list is created here if the
        // helper left it null.
        helper = AutoSizeTextHelper.create(this, attrs, 0);
        if (helper.listeners == null) {
            helper.listeners = new ArrayList<>();
        }
        helper.listeners.add(this);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = AutoSizeTextHelper.create(this, attrs, defStyleAttr);
        if (helper.listeners == null) {
            helper.listeners = new ArrayList<>();
        }
        helper.listeners.add(this);
    }

    // Methods that modify the text size of the view. These also update the helper's state.

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // helper is null while the superclass constructor runs, and that constructor may call
        // these overrides. Sizes set while the helper is resizing are not recorded, so only sizes
        // set from outside become the base size.
        if (helper != null && !helper.autoSizing) {
            Context context = helper.textView.getContext();
            Resources systemResources = Resources.getSystem();
            // Stored in pixels, using the view's display metrics or the system metrics if there is
            // no context. For example, 14sp at a scaled density of 2 is 28px.
            float textSize = TypedValue.applyDimension(unit, size,
                    (context != null ? context.getResources() : systemResources).getDisplayMetrics());
            if (helper.originalTextSize != textSize) {
                helper.originalTextSize = textSize;
            }
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // setLines and setMaxLines both write maxLines. A resize pass runs only when the count
        // actually changes.
        if (helper != null && helper.maxLines != lines) {
            helper.maxLines = lines;
            helper.autoSize();
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null && helper.maxLines != maxLines) {
            helper.maxLines = maxLines;
            helper.autoSize();
        }
    }

    /**
     * Enables automatic text resizing for the view.
     */
    public void setSizeToFit() {
        setSizeToFit(true);
    }

    /**
     * Enable/disable auto resize features.
     */
    public void setSizeToFit(boolean value) {
        helper.setEnabled(value);
    }

    /**
     * Sets maximum size in sp for auto resize text functionality.
     *
     * @param maxSize - maximum size.
     */
    public void setMaxTextSize(float maxSize) {
        // The no-unit overload is in sp. The minimum overload below takes an int while this one
        // takes a float.
        helper.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxSize);
    }

    /**
     * Sets maximum size for auto resize text functionality.
     *
     * @param unit    - desired dimension unit, the unit of the measurement for the maxSize parameter, contains the int representation form the following list:
     *                <ul>
     *                <li>{@link TypedValue#COMPLEX_UNIT_PX}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_DIP}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_SP}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_PT}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_IN}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_MM}</li>
     *                </ul>
     * @param maxSize - maximum text size.
     */
    public void setMaxTextSize(int unit, float maxSize) {
        helper.setMaxTextSize(unit, maxSize);
    }

    /**
     * Sets minimum size in sp for auto resize text functionality.
     *
     * @param minSize - minimum size.
     */
    public void setMinTextSize(int minSize) {
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minSize);
    }

    /**
     * Sets minimum size for auto resize text functionality.
     *
     * @param unit    - desired dimension unit, the unit of the measurement for the minSize parameter, contains the int representation form the following list:
     *                <ul>
     *                <li>{@link TypedValue#COMPLEX_UNIT_PX}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_DIP}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_SP}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_PT}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_IN}</li>
     *                <li>{@link TypedValue#COMPLEX_UNIT_MM}</li>
     *                </ul>
     * @param minSize - minimum text size.
     */
    public void setMinTextSize(int unit, float minSize) {
        helper.setMinTextSize(unit, minSize);
    }

    /**
     * Sets the precision for auto resize text functionality.
     *
     * @param value - size increment.
     */
    public void setPrecision(float value) {
        // Setting the same precision again does nothing. Any other value runs a resize.
        if (helper.precision != value) {
            helper.precision = value;
            helper.autoSize();
        }
    }
}
