/*
 * Button that switches its text appearance to match its drawable state. The constructor reads up
 * to five appearance resources from the shared attribute set. Each refreshDrawableState call picks
 * one of them by a fixed priority: disabled, pressed, focused, selected, then default.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Arrays;

public class StyledButton extends AppCompatButton {

    private final int defaultTextAppearance, selectedTextAppearance,
            pressedTextAppearance, disabledTextAppearance,
            focusedTextAppearance;

    public StyledButton(Context context) {
        this(context, null);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        this(context, attrs, defaultStyleAttr);
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ModelHolder.ResourceIds.textAppearanceAttrs, defStyleAttr, 0);
        // -1 marks an appearance that is not given; refreshDrawableState skips any id that is not
        // above 0.
        defaultTextAppearance = a.getResourceId(ModelHolder.ResourceIds.defaultTextAppearance, -1);
        pressedTextAppearance = a.getResourceId(ModelHolder.ResourceIds.pressedTextAppearance, -1);
        selectedTextAppearance = a.getResourceId(ModelHolder.ResourceIds.selectedTextAppearance, -1);
        focusedTextAppearance = a.getResourceId(ModelHolder.ResourceIds.focusedTextAppearance, -1);
        disabledTextAppearance = a.getResourceId(ModelHolder.ResourceIds.disabledTextAppearance, -1);
        a.recycle();
    }

    /**
     * Static, so it is already set when the two-argument constructor passes it on, even though it
     * is declared after the constructors.
     */
    private static int defaultStyleAttr = androidx.appcompat.R.attr.buttonStyle;

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        // Sorted on a copy so the view's own state array keeps its order; binarySearch needs
        // ascending values.
        final int[] drawableState = getDrawableState().clone();
        Arrays.sort(drawableState);

        // Disabled means state_enabled is absent, not that some flag is present.
        final boolean disabled = Arrays.binarySearch(drawableState, android.R.attr.state_enabled) < 0;
        final boolean pressed = Arrays.binarySearch(drawableState, android.R.attr.state_pressed) >= 0;
        final boolean focused = Arrays.binarySearch(drawableState, android.R.attr.state_focused) >= 0;
        final boolean selected = Arrays.binarySearch(drawableState, android.R.attr.state_selected) >= 0;

        // Example: a disabled, pressed button with both appearances set shows the disabled one,
        // since the first matching branch wins.
        if (disabled && disabledTextAppearance > 0) {
            setTextAppearance(getContext(), disabledTextAppearance);
        } else if (pressed && pressedTextAppearance > 0) {
            setTextAppearance(getContext(), pressedTextAppearance);
        } else if (focused && focusedTextAppearance > 0) {
            setTextAppearance(getContext(), focusedTextAppearance);
        } else if (selected && selectedTextAppearance > 0) {
            setTextAppearance(getContext(), selectedTextAppearance);
        } else if (defaultTextAppearance > 0) {
            setTextAppearance(getContext(), defaultTextAppearance);
        }
    }
}
