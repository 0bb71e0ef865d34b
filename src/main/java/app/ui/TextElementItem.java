/*
 * Element item on the text element layout, given only the title string.
 */
package app.ui;

import com.cic_prod.bad.R;

/**
 * Simple text element.
 */
public final class TextElementItem extends BaseElementItem {


    public TextElementItem(String title) {
        super(R.layout.re_element_text, null, title);


    }
}
