/*
 * Builds one child view per adapter item on the first measure pass and reports check changes to
 * listeners as adapter items instead of view ids. Positions count only RadioButton children.
 * selectedPosition keeps a selection that was requested before the buttons existed, and onMeasure
 * applies it later. When ignoreNoneUserUpdate is on, skipCallback is a one-shot flag: it is set
 * just before a check that will change the checked id, and onCheckedChanged consumes it.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.ModelHolder.ResourceIds;
import android.view.View;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class AdapterRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface ItemListener {
        void onItemSelected(Object selectedItem);
    }

    public Adapter adapter;
    private List<ItemListener> listeners;
    /**
     * Stored before any range check in setSelection, so onMeasure reapplies the last request; -1
     * maps to no button and clears the check.
     */
    private int selectedPosition = -1;
    private boolean ignoreNoneUserUpdate = false;
    private boolean skipCallback = false;
    /**
     * Pixels from getDimension, added before every built child except the first; 0 when the
     * attribute is absent.
     */
    private final float itemSpacing;

    public AdapterRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    private AdapterRadioGroup(Context context, AttributeSet attrs, Adapter adapter) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.radioGroup);
        itemSpacing = a.getDimension(ResourceIds.Styleable.radioGroup_itemSpacing, 0);
        a.recycle();
        setAdapter(adapter);
    }

    @SuppressWarnings("WeakerAccess")
     public void setAdapter(Adapter adapter){
        this.adapter = adapter;
        // Requesting layout matters because children are created in onMeasure, and only while the
        // group has none.
        this.requestLayout();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Consumes the one-shot flag so only the single change triggered by setSelection or
        // onMeasure is hidden from listeners.
        if(skipCallback) {
            skipCallback = false;
            return;
        }

        if(listeners != null){
            int checkedPos = getPositionForId(checkedId);
            // A cleared check (id -1), or an id that matches no RadioButton, gives position -1 and
            // a null item.
            final Object item = checkedPos >= 0 ? adapter.getItem(checkedPos) : null;
            for (ItemListener item1 : listeners) {
                item1.onItemSelected(item);
            }
        }
    }

    /**
     * The list and the registration with RadioGroup happen on the first call only; a listener
     * added twice is notified twice.
     */
    public final void addListener(ItemListener listener){
        if(listeners == null) {
            listeners = new ArrayList<>();
            super.setOnCheckedChangeListener(this);
        }
        listeners.add(listener);
    }

    /**
     * @param pos index
     * @param silent trigger radiochanged event or not.
     */
    public void setSelection(int pos, boolean silent){
        selectedPosition = pos;
        if(adapter == null || pos < 0 || pos > adapter.getCount()) {
            if(!silent && ignoreNoneUserUpdate) skipCallback = true;
            super.clearCheck();
            return;
        }

        // With no children yet, the check waits for onMeasure, which looks up selectedPosition
        // again.
        if (getChildCount() > 0) {
            int id = getIdForPosition(selectedPosition);

            // The flag is set only when the id will change, because RadioGroup.check returns
            // without notifying for the id that is already checked, which would leave the flag
            // armed for a later change.
            if(!silent && ignoreNoneUserUpdate && getCheckedRadioButtonId() != id)
                skipCallback = true;

            super.check(id);
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        if(adapter != null && !adapter.isEmpty() && getChildCount() == 0) {
            PositionedRadioButton lastBtn = null;
            boolean isFirst = true;
            for(int i = 0, len = adapter.getCount(); i < len; i++) {
                View child = adapter.getView(i, null, this);
                if (child != null) {

                    // With three buttons: the first becomes FIRST; the second sees a FIRST
                    // predecessor, leaves it alone and becomes LAST; the third turns that LAST
                    // into MIDDLE and becomes LAST.
                    if(child instanceof PositionedRadioButton){
                        PositionedRadioButton btn = (PositionedRadioButton)child;
                        if(lastBtn == null) btn.setPositionFirst();
                        else {
                            boolean lastIsFirst = lastBtn.position == PositionedRadioButton.Position.LAST;
                            if(lastIsFirst)
                                lastBtn.setPositionMiddle();
                            btn.setPositionLast();
                        }

                        lastBtn = btn;
                    }

                    if(!isFirst && itemSpacing > 0){
                        // The cast requires child layout params, when present, to be
                        // RadioGroup.LayoutParams; the float spacing is truncated into the int
                        // margin by the compound assignment.
                        MarginLayoutParams params = (LayoutParams) child.getLayoutParams();
                        if(params != null){
                            if(getOrientation() == HORIZONTAL)
                                params.leftMargin += itemSpacing;
                            else if(getOrientation() == VERTICAL)
                                params.topMargin += itemSpacing;
                        }
                    }
                    // The generated ids are what getIdForPosition and getPositionForId match
                    // against.
                    child.setId(IdGenerator.nextId());
                    addView(child);
                    isFirst = false;
                }
            }
            // A selectedPosition of -1, or one past the RadioButton count, gives id -1, which
            // clears the check.
            int id = getIdForPosition(selectedPosition);
            if(ignoreNoneUserUpdate && getCheckedRadioButtonId() != id)
                skipCallback = true;
            super.check(id);
        }
        super.onMeasure(wSpec, hSpec);
    }

    /**
     * Ignores outside listeners, so the group stays the RadioGroup listener; callers register
     * through addListener.
     */
    @Override
    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) { }

    @Override
    public void check(int id) {
        super.check(id);
    }

    @Override
    public void clearCheck() {
        super.clearCheck();
    }

    public void setIgnoreNoneUserUpdate(boolean condition) {
        this.ignoreNoneUserUpdate = condition;
    }

    /**
     * With children [RadioButton, TextView, RadioButton], the second radio button's id maps to 1.
     * Returns -1 when no radio button has the id.
     */
    public final int getPositionForId(int id){
         int idx = -1, position = -1;
         for(int i = 0, len = getChildCount(); i < len; i++) {
             View v = getChildAt(i);
             if (v instanceof RadioButton){
                 idx++;
                 if(v.getId() == id){
                     position = idx;
                 }
             }
         }
         return position;
     }

    /**
     * Uses the same RadioButton-only count as getPositionForId; returns -1 for a negative or
     * too-large position.
     */
    private int getIdForPosition(int position){
        int idx = -1, radioBtnId = -1;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View v = getChildAt(i);
            if (v instanceof RadioButton) {
                idx++;
                if (idx == position)
                    radioBtnId = v.getId();
            }
        }
        return radioBtnId;
    }


}
