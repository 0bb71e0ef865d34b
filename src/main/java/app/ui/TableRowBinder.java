/*
 * Handles the generic table and table-row layouts: for each matched field it inflates a text cell,
 * styles and fills it, sizes it by position and swaps it into the row container. A field without a
 * position returns false and its cell is dropped.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cic_prod.bad.R;

import java.util.ArrayList;

import kotlin.ranges.IntRange;

/**
 * Inflates a table cell for the field and puts it into the row at the field's 1-based position.
 */
final class TableRowBinder extends LayoutBinder {

    @Override
    protected final boolean onMatch(View view, SpidOutput field, SpidItem spidItem) {
        LinearLayout rowContainer = view.findViewById(R.id.row);

        // attachToRoot is false so the cell can be inserted at a chosen index below instead of
        // appended.
        View row = LayoutInflater.from(AppContext.instance.getApplicationContext())
                .inflate(R.layout.re_element_table_row_text, (ViewGroup) rowContainer, false);

        RichTextView value = row.findViewById(R.id.value);

        ArrayList<ContentItem> subItems = spidItem != null ? ((ContentItem) spidItem).getSubItems() : null;
        if (subItems != null && !subItems.isEmpty()) {
            value.setTextAppearance(AppContext.getInstance(), 2131886511);
        }

        // Positions 3 and 4 get the smaller layout weight
        IntRange span = new IntRange(3, 4);
        String stringToInt = field.getPosition();
        // Integer.parseInt throws NumberFormatException for a non-numeric position.
        Integer intOrNull = stringToInt != null ? Integer.parseInt(stringToInt) : null;
        // Example: position "3" or "4" gives weight 1.0; position "1" or no position gives 1.2.
        float weight = (intOrNull != null
                ? span.getFirst() <= intOrNull.intValue() && intOrNull.intValue() <= span.getLast()
                : false) ? 1.0f : 1.2f;

        // Width 0 with WRAP_CONTENT height (-2) lets the weight alone divide the row width.
        value.setLayoutParams(new LinearLayout.LayoutParams(0, -2, weight));

        if (field.getType() == SpidOutput.ItemType.AMOUNT) {
            Money2 amount = Money2.parse(field.getValue());
            value.setAmount(amount);
        } else {
            value.setText(field.getValue());
        }

        String stringToInt2 = field.getPosition();
        Integer intOrNull2 = stringToInt2 != null ? Integer.parseInt(stringToInt2) : null;

        if (intOrNull2 != null) {
            // Example: position 2 gives index 1; if a child already sits there it is removed
            // first, so binding again replaces the cell instead of adding another.
            int index = intOrNull2.intValue() - 1;
            if (rowContainer.getChildCount() > index) {
                rowContainer.removeViewAt(index);
            }
            rowContainer.addView(row, index);
            return true;
        }
        return false;
    }

    public TableRowBinder() {
        super(R.layout.item_generic_table, R.layout.item_generic_table_row);
    }
}
