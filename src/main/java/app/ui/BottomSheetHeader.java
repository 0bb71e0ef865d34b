/*
 * Builds bottom-sheet header elements by passing a layout, text, an optional drawable and a root
 * view id to TitledElement. Each constructor picks its own layout and puts its text in a different
 * argument slot.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public final class BottomSheetHeader extends TitledElement
{
    public BottomSheetHeader(String title)
    {
        super(com.cic_prod.bad.R.layout.re_bottomsheet_header, checkedParameter(title), null, null, null, null, com.cic_prod.bad.R.id.root);
    }

    public BottomSheetHeader(String titlefingerprint, Drawable drawable)
    {
        super(com.cic_prod.bad.R.layout.re_element_fingerprint_register_text, null, checkedParameter(titlefingerprint), null, drawable, null, com.cic_prod.bad.R.id.root);
    }

    /**
     * Only the fingerprint text is null-checked here, so title may be null. The root is the
     * clickable content view, not the plain root.
     */
    public BottomSheetHeader(String title, String titlefingerprint, Drawable drawable)
    {
        super(com.cic_prod.bad.R.layout.re_element_security_cell, title, checkedParameter(titlefingerprint), null, drawable, null, com.cic_prod.bad.R.id.root_clickable_content);
    }

    /**
     * The layout id comes from the caller, nothing is null-checked, and s1 goes into the third
     * text slot.
     */
    public BottomSheetHeader(int i, String title, String s1)
    {
        super(i, title, null, s1, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
