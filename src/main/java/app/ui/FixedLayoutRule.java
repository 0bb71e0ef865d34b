package app.ui;

import java.util.Arrays;

// Gives items with one of the given layout names a fixed layout resource.
final class FixedLayoutRule extends LayoutNameMatcher {
    private final int layoutId;

    public FixedLayoutRule(int layoutId, String... layouts) {
        // Copies the array so the caller's later changes do not affect matching.
        super((String[]) Arrays.copyOf(layouts, layouts.length));
        this.layoutId = layoutId;
    }
    @Override
    protected final void process(ContentItem item) {
        // Replaces whatever layout the item had.
        item.setLayoutFromResource(this.layoutId);
    }
}
