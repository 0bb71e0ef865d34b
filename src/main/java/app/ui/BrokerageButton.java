/*
 * Wraps one labelled button as a row. createView inflates the layout, sets the label and
 * focusability, attaches the stored click listener, tags the button with this row and calls
 * bindListener if it is set. setClickListener can be called before or after createView: it always
 * stores the listener, and it updates the live button only once a view exists.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cic_prod.bad.R;

public class BrokerageButton extends BaseRow {

    private View.OnClickListener clickListener2;

    public BrokerageButton(String label) {
        // super gets the same layout id but null for its first two arguments; this class answers
        // getLayoutRes and getView from its own fields.
        super(null, null, R.layout.re_element_brokerage_button);
        this.label = label;
        layoutId = R.layout.re_element_brokerage_button;
    }

    private String label;
    private int layoutId;
    private View view;

    @Override
    public final int getLayoutRes() {
        return layoutId;
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(layoutId, parent, false);
        Button b = view.findViewById(R.id.button_BT);
        b.setText(label);
        b.setFocusable(true);
        b.setOnClickListener(clickListener2);
        b.setTag(this);
        if (bindListener != null) {
            bindListener.onBind(view);
        }
        return view;
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        clickListener2 = clickListener;
        if (view == null || view.findViewById(R.id.button_BT) == null) {
            return;
        }
        ((Button)view.findViewById(R.id.button_BT)).setOnClickListener(clickListener);
        ((Button)view.findViewById(R.id.button_BT)).setTag(this);
    }
}
