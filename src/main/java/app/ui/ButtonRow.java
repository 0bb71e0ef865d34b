/*
 * Builds a single image-button view for BaseRow's icon-button list. createView inflates the
 * layout, puts the stored icon into button_IB, makes the button focusable and attaches the stored
 * click listener, then calls the bind listener. It keeps its root in its own rootView field, which
 * getView returns, instead of BaseRow's itemView.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cic_prod.bad.R;

public final class ButtonRow extends BaseRow {
    
    private View.OnClickListener clickListener;
    private Drawable icon;
    
    private View rootView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(getLayoutRes(), parent, false);

        ImageButton buttonIB = (ImageButton) rootView.findViewById(R.id.button_IB);
        buttonIB.setImageDrawable(icon);
        buttonIB.setFocusable(true);
        buttonIB.setOnClickListener(clickListener);

        if (bindListener != null) bindListener.onBind(rootView);

        return rootView;
    }

    @Override
    public void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    protected ButtonRow() {
        super(0);
    }

}
