/*
 * Text view that adds an error drawable state and picks its text appearance from the current
 * drawable state. The constructor reads up to six style ids and a textStatic flag; each
 * refreshDrawableState reapplies the matching style, so setInError only toggles the flag and
 * refreshes.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.ModelHolder.ResourceIds;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

public class StatefulTextView extends AppCompatTextView {

    private boolean inError;
    private boolean isTextStatic;
    protected static final int DEFAULT_STYLE_ATTR = android.R.attr.textViewStyle;

    // custom error state attribute
    private final static int[] ERROR_STATE_SET = { 2130969177 };

    public StatefulTextView(Context context) {
        this(context, null);
    }

    public StatefulTextView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public StatefulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inError = false;
        this.isTextStatic = false;

        // Each id is -1 when its attribute is missing; refreshStyleState skips ids that are not
        // positive.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.textStyles, defStyleAttr, 0);
        this.defaultStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_default, -1);
        this.pressedStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_pressed, -1);
        this.focusStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_focused, -1);
        this.errorStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_error, -1);
        this.disabledStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_disabled, -1);
        this.selectedStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_selected, -1);
        a.recycle();


        TypedArray arrays = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.textView, defStyleAttr, 0);
        // Only stored here and returned by isTextStatic.
        this.isTextStatic = arrays.getBoolean(ResourceIds.Styleable.textView_textStatic, false);
        arrays.recycle();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot only while in error, since mergeDrawableStates fills that spare slot.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + (isInError() ? 1 : 0));
        if (isInError()) {
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }
        return drawableState;
    }

    @SuppressWarnings("unused")
    public boolean isTextStatic() {
        return isTextStatic;
    }

    private final int pressedStyleId;
    private final int focusStyleId;
    private final int errorStyleId;
    private final int disabledStyleId;
    private final int selectedStyleId;
    private final int defaultStyleId;

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        refreshStyleState();
    }

    @SuppressWarnings("unused")
    public void refreshStyleState() {
        final int[] drawableState = getDrawableState();
        Arrays.sort(drawableState);

        // A view counts as disabled when state_enabled is missing from the sorted array.
        final boolean isDisabled = Arrays.binarySearch(drawableState, android.R.attr.state_enabled) < 0;
        // Must equal the value in ERROR_STATE_SET, or the error style can never be chosen.
        final boolean isInError = Arrays.binarySearch(drawableState, 2130969177) >= 0;
        final boolean isFocused = Arrays.binarySearch(drawableState, android.R.attr.state_focused) >= 0;
        final boolean isPressed = Arrays.binarySearch(drawableState, android.R.attr.state_pressed) >= 0;
        final boolean isSelected = Arrays.binarySearch(drawableState, android.R.attr.state_selected) >= 0;

        // The first match wins: disabled, pressed, error, selected, focused, then default. A
        // pressed view in error with both styles defined gets the pressed style; a missing style
        // falls through to the next one.
        if(isDisabled && disabledStyleId > 0)
            setTextAppearance(getContext(), disabledStyleId);
        else if(isPressed && pressedStyleId > 0)
            setTextAppearance(getContext(), pressedStyleId);
        else if(isInError && errorStyleId > 0)
            setTextAppearance(getContext(), errorStyleId);
        else if(isSelected && selectedStyleId > 0)
            setTextAppearance(getContext(), selectedStyleId);
        else if(isFocused && focusStyleId > 0)
            setTextAppearance(getContext(), focusStyleId);
        else if(defaultStyleId > 0)
            setTextAppearance(getContext(), defaultStyleId);
    }

    public void setInError(boolean inError) {
        // Refreshes only on a real change, which rebuilds the drawable state and reapplies the
        // matching style.
        if(this.inError != inError) {
            this.inError = inError;
            refreshDrawableState();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isInError() {
        return inError;
    }
}
