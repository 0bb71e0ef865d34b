/*
 * Walks a view's section items once and rewrites the layouts of generic comparison items according
 * to their neighbours. A small ComparisonState, replaced at every step, remembers whether the
 * previous item was a comparison or a comparison header and whether the odd variant is due. The
 * next item is looked up by index in a fresh call to getAllSectionsItems, which the code treats as
 * a List.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Gives runs of consecutive comparison items their top, between and bottom layouts,
 * alternating the odd variants.
 */
final class ComparisonLayoutResolver {

    public ComparisonLayoutResolver() {
    }

    /**
     * Example without a header: three comparisons in a row become top, between_odd and bottom.
     * After a comparison header they become between, between_odd and bottom, because the header
     * already opens the run.
     */
    public final void assignComparisonLayouts(SpidView linkView) {
        Iterable items = linkView.getAllSectionsItems();
        ComparisonState state = new ComparisonState(false, false);
        int index = 0;

        for (Object element : items) {
            int nextIndex = index + 1;
            // The index only turns negative after int overflow, which would break the nextIndex
            // lookahead.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            ContentItem item = (ContentItem) element;

            if (item.isLayoutEqualsToResource(R.layout.item_generic_comparison)) {
                if (item.hasOutput(R.id.value1)) {
                    SpidOutput title1 = item.findOutput(R.id.title1);
                    if (title1 != null) {
                        title1.setAtPosition(R.id.title_if_value1);
                    }
                    SpidOutput title2 = item.findOutput(R.id.title2);
                    if (title2 != null) {
                        title2.setAtPosition(R.id.title_if_value2);
                    }
                }
                ContentItem next = (ContentItem) CollectionsKt.getOrNull((List) linkView.getAllSectionsItems(), nextIndex);
                boolean nextIsComparison = next != null && next.isLayoutEqualsToResource(R.layout.item_generic_comparison);

                if (state.isComparison && nextIsComparison) {
                    item.setLayoutFromResource(state.isOdd ? R.layout.item_generic_comparison_between_odd : R.layout.item_generic_comparison_between);
                } else if (state.isComparison) {
                    item.setLayoutFromResource(state.isOdd ? R.layout.item_generic_comparison_bottom_odd : R.layout.item_generic_comparison_bottom);
                } else if (nextIsComparison) {
                    item.setLayoutFromResource(R.layout.item_generic_comparison_top);
                }
                // Flipping isOdd here puts the odd variants on every second item of a run; a lone
                // comparison with no comparison neighbour keeps its layout.
                state = new ComparisonState(true, !state.isOdd);

            } else {
                // Any other item ends the run and resets isOdd; only a header lets the following
                // comparison count as continuing a run.
                state = new ComparisonState(item.isLayoutEqualsToResource(R.layout.item_generic_comparison_header), false);
            }
            index = nextIndex;
        }

    }
    public final class ComparisonState {
        final boolean isComparison;
        final boolean isOdd;

        public ComparisonState(boolean isComparison, boolean isOdd) {
            this.isComparison = isComparison;
            this.isOdd = isOdd;
        }
    }
}
