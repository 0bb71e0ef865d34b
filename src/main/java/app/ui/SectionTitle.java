package app.ui;

public final class SectionTitle extends TitledElement
{
    /**
     * The title must be non-null and fills the first slot only.
     */
    public SectionTitle(String title)
    {
        super(com.cic_prod.bad.R.layout.re_molecule_section_title, checkedParameter(title), null, null, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
