package app.ui;

public final class ListHeader extends TitledElement
{
    /**
     * Requires a non-null title and leaves the other text and icon slots null.
     */
    public ListHeader(String title)
    {
        super(com.cic_prod.bad.R.layout.re_molecule_list_header, checkedParameter(title), null, null, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
