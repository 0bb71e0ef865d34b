/*
 * Implements the match test for rules keyed on layout resource ids; subclasses pass their ids to
 * the constructor and supply process.
 */
package app.ui;

// Matches items whose layout is one of the given layout resources.
public abstract class LayoutIdMatcher extends ItemRule {
    private final int[] layoutIds;

    public LayoutIdMatcher(int... layoutIds) {
        super();
        // The varargs array is stored as passed; with no ids, matches always returns false.
        this.layoutIds = layoutIds;
    }

    @Override
    protected final boolean matches(ContentItem item) {
        int[] iArr = this.layoutIds;
        boolean z = false;
        int count = iArr.length;
        int i = 0;
        // Ids are tried in order and the loop stops at the first id equal to the item's layout.
        while (true) {
            if (i >= count) {
                break;
            } else if (item.isLayoutEqualsToResource(iArr[i])) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        return z;
    }
}
