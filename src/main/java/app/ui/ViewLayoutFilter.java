package app.ui;

import android.view.View;

/**
 * A form rule for items drawn with one of the given layouts; FormRuleRunner applies each rule to
 * an item's view and output position.
 */
public abstract class ViewLayoutFilter {
    protected final int[] layoutIds;
    protected final int[] viewIds;

    protected ViewLayoutFilter(int[] layoutIds, int[] viewIds) {
        this.layoutIds = layoutIds;
        this.viewIds = viewIds;
    }

    protected abstract boolean apply(ContentItem contentItem, View view, PositionedAction positionedAction);
}
