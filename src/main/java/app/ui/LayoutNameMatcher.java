package app.ui;

import kotlin.collections.ArraysKt;

// Matches items whose layout name is one of the given names.
public abstract class LayoutNameMatcher extends ItemRule {
    private final String[] layoutNames;

    public LayoutNameMatcher(String... layoutNames) {
        super();
        this.layoutNames = layoutNames;
    }

    @Override
    protected final boolean matches(ContentItem item) {
        // Exact string match. A null layout matches only a null name.
        return ArraysKt.indexOf(this.layoutNames, (Object) item.getLayout()) >= 0;
    }
}
