package app.ui;

public final class ListSubheader extends TitledElement
{
    /**
     * Requires a non-null title in the first slot; the other slots stay null.
     */
    public ListSubheader(String title)
    {
        super(com.cic_prod.bad.R.layout.re_molecule_list_subheader, checkedParameter(title), null, null, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
