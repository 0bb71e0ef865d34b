/*
 * Models one list row that inflates its own layout and fills it from stored title, subtitle and
 * icon values. createView inflates the layout and calls bindViews. It then adds button views into
 * button_holder_VG and child rows into holder_VG through their own createView. Last, it wires
 * clicks, enabled state and the bind listener. Subclasses change the layout and the view ids used
 * by overriding getLayoutRes and the id getters. itemView stays null until createView runs, so
 * before that setTitle and setSubtitle only store their values.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public class BaseRow {

    /**
     * Receives the inflated root as the last step of createView, after children, buttons and click
     * wiring are in place, so it can adjust anything they set.
     */
    public interface BindListener {
        void onBind(View rootView);
    }

    public int layoutRes;
    public View itemView;

    private CharSequence title, subtitle;
    private Drawable icon;
    /**
     * When null, the layout's own background is left as inflated.
     */
    private Integer backgroundRes = null;
    public ArrayList<BaseRow> children = new ArrayList<>();
    private ArrayList<BrokerageButton> buttons = new ArrayList<>();
    private ArrayList<ButtonRow> iconButtons = new ArrayList<>();

    protected BindListener bindListener;
    private boolean clickable = false;
    /**
     * Tri-state: null leaves the inflated view's enabled and clickable state untouched, while true
     * or false is applied in createView.
     */
    private Boolean enabled = null;
    public View.OnClickListener clickListener;

    public BaseRow(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public BaseRow(CharSequence description, CharSequence value, int layoutRes) {
        this.title = description;
        this.subtitle = value;
        this.layoutRes = layoutRes;
    }

    /**
     * Rows built with an icon always use re_brokerage_message, whose left_iv view shows the
     * drawable.
     */
    public BaseRow(CharSequence description, CharSequence value, Drawable icon) {
        this.title = description;
        this.subtitle = value;
        this.layoutRes = R.layout.re_brokerage_message;
        this.icon = icon;
    }

    public final CharSequence getTitle() {
        return title;
    }

    /**
     * After createView the description view must exist in the layout, since it is used without a
     * null check; it is made visible even when the new text is null, unlike bindViews, which hides
     * it.
     */
    public final void setTitle(CharSequence description) {
        this.title = description;
        if (itemView != null) {
            TextView textView = (TextView) itemView.findViewById(getDescriptionId());
            textView.setVisibility(View.VISIBLE);
            textView.setText(description);
        }
    }

    public final CharSequence getSubtitle() {
        return subtitle;
    }

    /**
     * Same contract as setTitle but for the value view; this one is not final, so subclasses may
     * change it.
     */
    public void setSubtitle(CharSequence value) {
        this.subtitle = value;
        if (itemView != null) {
            TextView textView = (TextView) itemView.findViewById(getValueId());
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    protected int getLayoutRes() {
        return layoutRes;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public View getView() {
        return itemView;
    }

    /**
     * Needs itemView to be set. Each of the three views is optional in the layout; a null title,
     * subtitle or icon sets its view to GONE so it takes no space, and binding again after a value
     * change makes it VISIBLE.
     */
    public void bindViews() {
        if (backgroundRes != null) {
            itemView.setBackgroundResource(backgroundRes);
        }

        TextView descriptionTV = (TextView) itemView.findViewById(getDescriptionId());
        TextView valueTV = (TextView) itemView.findViewById(getValueId());
        ImageView iconIV = (ImageView) itemView.findViewById(getIconId());
        if (descriptionTV != null) {
            if (title != null) {
                descriptionTV.setVisibility(View.VISIBLE);
                descriptionTV.setText(title);
            } else {
                descriptionTV.setVisibility(View.GONE);
            }
        }
        if (valueTV != null) {
            if (subtitle != null) {
                valueTV.setVisibility(View.VISIBLE);
                valueTV.setText(subtitle);
            } else {
                valueTV.setVisibility(View.GONE);
            }
        }

        if (iconIV != null) {
            if (icon != null) {
                iconIV.setVisibility(View.VISIBLE);
                iconIV.setImageDrawable(icon);
            } else {
                iconIV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Steps run in a fixed order: text buttons are added before icon buttons, and children are
     * added in two passes, so children [A, footnote F, B] end up as A, B, F. Each child inflates
     * against its holder but is attached by addView here. Calling createView again inflates a
     * fresh view and replaces itemView.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        itemView = inflater.inflate(getLayoutRes(), parent, false);
        bindViews();

        ViewGroup buttonVG = (ViewGroup) itemView.findViewById(R.id.button_holder_VG);
        // A layout without a button holder drops the configured buttons without any error.
        if (buttonVG != null) {
            for (BrokerageButton button : buttons) {
                View buttonView = button.createView(inflater, buttonVG);
                buttonVG.addView(buttonView);
            }
            for (ButtonRow iconButton : iconButtons) {
                View buttonView = iconButton.createView(inflater, buttonVG);
                buttonVG.addView(buttonView);
            }
        }

        // footnotes always come after the other children
        ViewGroup holderVG = (ViewGroup) itemView.findViewById(R.id.holder_VG);
        if (holderVG != null) {
            for (BaseRow child : children)
                if (!(child instanceof FootnoteRow))
                    holderVG.addView(child.createView(inflater, holderVG));
            for (BaseRow child : children)
                if (child instanceof FootnoteRow)
                    holderVG.addView(child.createView(inflater, holderVG));
        }

        // Tagging the view with this row lets one shared listener recover the row from the clicked
        // view; when clickable is false, a listener stored earlier is not attached here.
        if (clickable) {
            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
        }

        // A disabled row is never clickable: enabled false gives setClickable(false) even when
        // clickable is true, and enabled true with clickable false also gives false.
        if (enabled != null) {
            itemView.setEnabled(enabled);
            itemView.setClickable(enabled && clickable);
        }

        if (bindListener != null) bindListener.onBind(itemView);

        return itemView;
    }

    /**
     * After createView the listener is attached at once, whatever clickable says; before it, the
     * listener is only stored and reaches the view only if clickable is true when createView runs.
     */
    public void setClickListener(View.OnClickListener l) {
        clickListener = l;
        if (itemView != null) {
            itemView.setTag(this);
            itemView.setOnClickListener(l);
        }
    }

    /**
     * The three id getters let subclasses point bindViews, setTitle and setSubtitle at different
     * views in their own layouts.
     */
    protected int getValueId() {
        return R.id.value;
    }

    protected int getIconId() {
        return R.id.left_iv;
    }

    protected int getDescriptionId() {
        return R.id.description;
    }
}
