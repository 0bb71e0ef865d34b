/*
 * Finds the view with a fixed id inside the holder's current view on each findView call; it
 * returns null while that view is null and ignores the property.
 */
package app.ui;

import android.view.View;

import kotlin.reflect.KProperty;

public final class ViewBinder<T extends View> /* view binder implementation */ {
    private final int viewId;
    private final BaseItem holder;

    public final T findView(final KProperty<?> property) {
        final View view = holder.view;
        return view != null ? (T) view.findViewById(this.viewId) : null;
    }

    public ViewBinder(int viewId, BaseItem holder) {
        this.viewId = viewId;
        this.holder = holder;
    }
}
