/*
 * Login menu entry built from a title, an icon and a click listener. After the base inflate, it
 * sets the title as the holder view's content description and gives the holder the LINK
 * accessibility role.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;

/**
 * Login menu entry whose holder gets the title as content description and is marked as a link.
 */
public final class LoginMenuItem extends BaseElementItem {
    /**
     * Kept in its own field because inflate needs the title after construction.
     */
    private final String label;

    public LoginMenuItem(String title, Drawable icon, View.OnClickListener clickListener) {
        super(R.layout.re_element_login_menu, title, null, icon, clickListener);

        this.label = title;
    }

    @Override
    public final View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflate(inflater, parent);

        // The layout must contain a ViewGroup with id holder, or the cast or the next call fails.
        ViewGroup holder = (ViewGroup) view.findViewById(R.id.holder);
        holder.setContentDescription((CharSequence) this.label);

        AccessibilityRole.setAccessibilityRole((View) holder, AccessibilityRole.LINK);
        return view;
    }
}
