/*
 * Gives the first input of generic filter items the list picker layout; any later inputs keep
 * theirs.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.ArrayList;

final class FilterInputRule extends LayoutIdMatcher {
    public FilterInputRule() {
        super(R.layout.item_generic_filter);
    }

    @Override
    protected final void process(ContentItem item) {
        ArrayList<SpidInput> inputs = item.getInputs();

        // The first input is shown as a list picker
        if (inputs != null) {
            // A null or empty input list leaves the item unchanged.
            SpidInput input = inputs.isEmpty() ? null : inputs.get(0);
            if (input != null) {
                input.setLayoutFromResource(R.layout.input_filter_listpicker);
            }
        }
    }
}
