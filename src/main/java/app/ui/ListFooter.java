package app.ui;

public final class ListFooter extends TitledElement
{
    /**
     * Unlike the header classes, the text goes in the second slot, not the first.
     */
    public ListFooter(String subTitle)
    {
        super(com.cic_prod.bad.R.layout.re_molecule_list_footer, null, checkedParameter(subTitle), null, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
