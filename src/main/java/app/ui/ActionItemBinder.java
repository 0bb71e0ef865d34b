/*
 * Binds the title of a detail action row for two action layouts. The constructor hands both layout
 * ids to ViewLayoutFilter. apply finds the title text view and the icon image view, first among
 * the views cached by a ViewHolderBase and otherwise by findViewById. It then sets the title's
 * gravity from the icon's visibility and writes the action's title through
 * ItemViewBinder.bindText. The method returns true whenever it reaches its end.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItemBinder extends ViewLayoutFilter {
    public ActionItemBinder() {
        super(new int[]{com.cic_prod.bad.R.layout.item_detail_action_main,
                com.cic_prod.bad.R.layout.item_detail_action_secondary}, null);
    }

    @Override // app.ui.ViewLayoutFilter
    protected final boolean apply(ContentItem contentItem, View view, PositionedAction positionedAction) {
        Intrinsics.checkNotNullParameter(contentItem, "");
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(positionedAction, "");
        // Views cached by the layout are preferred; a lookup by id is the fallback.
        ViewHolderBase viewCache = view instanceof ViewHolderBase ? (ViewHolderBase) view : null;
        TextView findTextViewOf = null;
        if (viewCache != null) {
            Map textViews = (Map) viewCache.getTextViews();
            if (textViews != null && textViews.values() != null) {
                Iterator iterator = textViews.values().iterator();
                // The loop stops at the first cached text view whose id is title. If the map is
                // empty, or holds no title view, the iterator runs out and NoSuchElementException
                // is thrown instead of falling back to findViewById.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    findTextViewOf = (TextView) iterator.next();
                } while (findTextViewOf.getId() != androidx.media.R.id.title);
            }
        }
        // Reached when the view is not a ViewHolderBase or has no text-view map. The lookup is
        // null-checked, so a layout without a title view fails here.
        if (findTextViewOf == null) {
            View findViewById = view.findViewById(androidx.media.R.id.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "");
            findTextViewOf = (TextView) findViewById;
        }
        ImageView findImageViewOf = null;
        if (viewCache != null) {
            Map imageViews = (Map) viewCache.getImageViews();
            if (imageViews != null && imageViews.values() != null) {
                Iterator iterator = imageViews.values().iterator();
                // Same scan for the icon, with the same exception when the cached map lacks an
                // icon view.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    findImageViewOf = (ImageView) iterator.next();
                } while (findImageViewOf.getId() != androidx.media.R.id.icon);
            }
        }
        if (findImageViewOf == null) {
            View findViewById2 = view.findViewById(androidx.media.R.id.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "");
            findImageViewOf = (ImageView) findViewById2;
        }
        // Gravity 3 is Gravity.LEFT, 1 is Gravity.CENTER_HORIZONTAL, and visibility 0 is
        // View.VISIBLE. A visible icon gives a left-aligned title; a hidden or gone icon gives a
        // centered one.
        findTextViewOf.setGravity(findImageViewOf.getVisibility() == 0 ? 3 : 1);
        ItemViewBinder.bindText(findTextViewOf, positionedAction.getTitle());
        return true;
    }
}
