/*
 * Check box that applies one text appearance while checked and another otherwise, both read from
 * the shared attribute set at construction and reapplied on each drawable state refresh.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Arrays;

public class StyledCheckBox extends AppCompatCheckBox {

    private final int defaultTextAppearance,
            checkedTextAppearance;

    public StyledCheckBox(Context context) {
        this(context, null);
    }

    public StyledCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public StyledCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ModelHolder.ResourceIds.textAppearanceAttrs, defStyleAttr, 0);
        // An absent appearance becomes -1 and is then ignored, leaving the style's own text
        // appearance in place.
        defaultTextAppearance = a.getResourceId(ModelHolder.ResourceIds.defaultTextAppearance, -1);
        checkedTextAppearance = a.getResourceId(ModelHolder.ResourceIds.checkedTextAppearance, -1);
        a.recycle();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        // The copy is sorted for binarySearch.
        final int[] drawableState = getDrawableState().clone();
        Arrays.sort(drawableState);

        final boolean selected = Arrays.binarySearch(drawableState, android.R.attr.state_checked) >= 0;

        // The flag tests state_checked; with no checked appearance, a checked box falls back to
        // the default one.
        if (selected && checkedTextAppearance > 0) {
            setTextAppearance(getContext(), checkedTextAppearance);
        } else if (defaultTextAppearance > 0) {
            setTextAppearance(getContext(), defaultTextAppearance);
        }
    }
}
