/*
 * Base list cell that, on each bind, sets chevron visibility, divider visibility, background and
 * click handling from the current and next PagingItem, then passes the same arguments to the
 * parent bind. setContentView is where the chevron and divider are looked up, so both stay null,
 * and are skipped, until it has run. Subclasses choose their layout and may override hasChevron to
 * drop the chevron step.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 * Base list cell that sets chevron, divider, background and clicks from PagingItem flags before
 * delegating to the parent bind.
 */
public abstract class BaseHeaderItem extends CheckableItemView {
    /**
     * Null when the layout has no divider id; bind then skips the divider step.
     */
    public View dividerView;
    public ImageView chevronView;

    public BaseHeaderItem(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BaseHeaderItem(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The lookups come after the super call because the ids only exist once the layout is in
        // place.
        chevronView = (ImageView) findViewById(com.cic_prod.bad.R.id.spid_technical_chevron);
        dividerView = findViewById(com.cic_prod.bad.R.id.lisa_divider);
    }

    /**
     * Falls back to the cell itself when the layout has no dedicated clickable child, so callers
     * always get a non-null view.
     */
    protected View getClickableView() {
        View view = findViewById(com.cic_prod.bad.R.id.root_clickable_content);
        return view == null ? this : view;
    }

    @Override
    public void bind(PagingItem current, PagingItem previous, PagingItem next, PagingViewHolder cellData, Binder bindable) {
        if (hasChevron()) {
            ImageView chevron = this.chevronView;
            if (chevron != null) {
                // The chevron shows only for retryable items.
                chevron.setVisibility(current.retryable ? View.VISIBLE : View.GONE);
            }
        }
        if (dividerView != null) {
            // No divider before a -1500 cell; otherwise only when this cell wants one and the next accepts it
            boolean hideDivider;
            if (next != null && next.viewType == -1500) {
                hideDivider = true;
            } else {
                Boolean dividerOverride = current.selected;
                boolean wantsDivider = dividerOverride != null
                        ? dividerOverride.booleanValue()
                        : current.viewType == -1500 || current.visible;
                // Example: selected is null, visible is true and next is enabled, so the divider
                // is shown. A last cell (next is null) never shows one.
                hideDivider = !(wantsDivider && next != null && next.enabled);
            }
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            dividerView.setVisibility(hideDivider ? View.INVISIBLE : View.VISIBLE);
        }
        // Retryable items get the theme's selectable background; others get a transparent
        // drawable, which replaces whatever an earlier bind set.
        if (current.retryable) {
            TypedValue value = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            ViewHelpers.setBackgroundWithPadding(getClickableView(), androidx.core.content.ContextCompat.getDrawable(getContext(), value.resourceId));
        } else {
            ViewHelpers.setBackgroundWithPadding(getClickableView(), androidx.core.content.ContextCompat.getDrawable(getContext(), com.cic_prod.bad.R.drawable.transparent));
        }
        View view = getClickableView();
        // When the clickable area is a child, its focusability, clickability and listener follow
        // retryable, and a click on it is forwarded to performClick on the cell. When the cell
        // itself is the clickable view, these are left untouched.
        if (!view.equals(this)) {
            getClickableView().setFocusable(current.retryable);
            getClickableView().setClickable(current.retryable);
            if (current.retryable) {
                getClickableView().setOnClickListener(clicked -> performClick());
            } else {
                getClickableView().setOnClickListener(null);
            }
        }
        // The parent bind runs last, after the visual state above is set.
        super.bind(current, previous, next, cellData, bindable);
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    protected boolean hasChevron() {
        return true;
    }
}
