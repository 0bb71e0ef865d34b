/*
 * Radio button that adds a first, middle or last position as an extra drawable state, and switches
 * its text appearance between a checked and an unchecked style on every drawable state refresh.
 * AdapterRadioGroup sets the position while it builds its buttons.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.ModelHolder.ResourceIds;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.Arrays;

public class PositionedRadioButton extends AppCompatRadioButton {

    private final static int[] FIRST_STATE = { android.R.attr.state_first };
    private final static int[] MIDDLE_STATE = { android.R.attr.state_middle };
    private final static int[] LAST_STATE = { android.R.attr.state_last };

    enum Position {
        FIRST,
        MIDDLE,
        LAST
    }

    /**
     * Null until a setter runs, and then no position state is added; package-visible so
     * AdapterRadioGroup can read it.
     */
    Position position;

    /**
     * Both ids are -1 when the attribute is missing; refreshDrawableState applies only ids above
     * zero.
     */
    private final int uncheckedStyleId;
    private final int checkedStyleId;

    public PositionedRadioButton(Context context) {
        this(context, null);
    }

    public PositionedRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public PositionedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.textStyles, defStyleAttr, 0);
        this.uncheckedStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_default, -1);
        this.checkedStyleId = a.getResourceId(ResourceIds.Styleable.textStyles_checked, -1);
        a.recycle();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves a spare slot only when a position is set, because mergeDrawableStates writes
        // the position state into it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + (position != null ? 1 : 0));
        if (position != null) {
            switch (position) {
                case FIRST:
                    mergeDrawableStates(drawableState, FIRST_STATE);
                    break;
                case MIDDLE:
                    mergeDrawableStates(drawableState, MIDDLE_STATE);
                    break;
                case LAST:
                    mergeDrawableStates(drawableState, LAST_STATE);
                    break;
            }
        }
        return drawableState;
    }

    public void setPositionFirst() {
        // Refreshing only on a change avoids rebuilding the drawable state and reapplying the text
        // appearance for nothing.
        boolean changed = position != Position.FIRST;
        if (changed) {
            position = Position.FIRST;
            refreshDrawableState();
        }
    }

    public void setPositionMiddle() {
        boolean changed = position != Position.MIDDLE;
        if (changed) {
            position = Position.MIDDLE;
            refreshDrawableState();
        }
    }

    public void setPositionLast() {
        boolean changed = position != Position.LAST;
        if (changed) {
            position = Position.LAST;
            refreshDrawableState();
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        final int[] drawableState = getDrawableState();
        // Sorted because binarySearch needs ascending order to find state_checked.
        Arrays.sort(drawableState);

        final boolean isChecked = Arrays.binarySearch(drawableState, android.R.attr.state_checked) >= 0;

        // The checked style wins when it is defined; otherwise the unchecked style applies, even
        // to a checked button.
        if(isChecked && checkedStyleId > 0)
            setTextAppearance(getContext(), checkedStyleId);
        else if(uncheckedStyleId > 0)
            setTextAppearance(getContext(), uncheckedStyleId);
    }
}
