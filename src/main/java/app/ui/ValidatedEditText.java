/*
 * Edit text with an extra error drawable state that drives its text appearance. setInError toggles
 * the flag, and onCreateDrawableState adds state_error while the flag is set. refreshDrawableState
 * then picks an appearance by priority: disabled, error, focused, default. The typeface override
 * keeps a weak fallback that getTypeface uses when the superclass reports none.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.cic_prod.bad.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ValidatedEditText extends AppCompatEditText {
    private boolean inError = false;
    /**
     * Single-entry set merged into the drawable state; its size matches the one extra slot
     * requested in onCreateDrawableState.
     */
    private static final int[] errorStateSet = new int[]{R.attr.state_error};
    private final int defaultTextAppearance, focusedTextAppearance, errorTextAppearance, disabledTextAppearance;

    private WeakReference<Typeface> cachedTypeface;

    public ValidatedEditText(Context context) {
        this(context, null);
    }

    public ValidatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ValidatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray a = context.obtainStyledAttributes(attrs, ModelHolder.ResourceIds.textAppearanceAttrs, defStyleAttr, 0);
        this.defaultTextAppearance = a.getResourceId(ModelHolder.ResourceIds.defaultTextAppearance, -1);
        this.focusedTextAppearance = a.getResourceId(ModelHolder.ResourceIds.focusedTextAppearance, -1);
        this.errorTextAppearance = a.getResourceId(ModelHolder.ResourceIds.errorTextAppearance, -1);
        this.disabledTextAppearance = a.getResourceId(ModelHolder.ResourceIds.disabledTextAppearance, -1);
        a.recycle();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot must be reserved before merging, or mergeDrawableStates would run past
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + (inError ? 1 : 0));
        if (inError) {
            mergeDrawableStates(drawableState, errorStateSet);
        }
        return drawableState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state != null && state instanceof SavedState) {
            // Only the View part of the saved state is restored; the TextView fields stored in it,
            // such as the text, are not applied.
            super.onRestoreInstanceState(((TextView.SavedState) state).getSuperState());
        } else {
            // Any other state is discarded, and the superclass receives null.
            super.onRestoreInstanceState(null);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        final int[] drawableState = getDrawableState();
        // binarySearch below needs the states in ascending order.
        Arrays.sort(drawableState);

        final boolean disabled = Arrays.binarySearch(drawableState, android.R.attr.state_enabled) < 0;
        final boolean error = Arrays.binarySearch(drawableState, R.attr.state_error) >= 0;
        final boolean focused = Arrays.binarySearch(drawableState, android.R.attr.state_focused) >= 0;

        if (disabled && disabledTextAppearance > 0) {
            setTextAppearance(getContext(), disabledTextAppearance);
        } else if (error && errorTextAppearance > 0) {
            setTextAppearance(getContext(), errorTextAppearance);
        } else if (focused && focusedTextAppearance > 0) {
            setTextAppearance(getContext(), focusedTextAppearance);
        } else if (defaultTextAppearance > 0) {
            setTextAppearance(getContext(), defaultTextAppearance);
        }
    }

    /**
     * Refreshes only on an actual change, so repeated calls with the same value do nothing.
     */
    public void setInError(boolean newValue) {
        if (inError != newValue) {
            inError = newValue;
            refreshDrawableState();
        }
    }

    @Override
    public void setTypeface(Typeface newFontFamily) {
        Typeface currentTypeface = getTypeface();

        // A null typeface never reaches the superclass, and an equal one is not set again.
        if ((currentTypeface == null && newFontFamily != null) || (newFontFamily != null && !newFontFamily.equals(currentTypeface))) {
            super.setTypeface(newFontFamily);
        }

        // Cached even when the superclass call was skipped; a null here clears the fallback.
        cachedTypeface = new WeakReference<>(newFontFamily);
    }

    @Override
    public Typeface getTypeface() {
        Typeface result = super.getTypeface();

        // The fallback can disappear once the typeface is otherwise unreferenced, because only a
        // weak reference is held.
        if (result == null && cachedTypeface != null) {
            result = cachedTypeface.get();
        }

        return result;
    }
}
