package app.ui;

public final class ScreenTitle extends TitledElement
{
    /**
     * The title must be non-null; the other text and icon slots stay null.
     */
    public ScreenTitle(String title)
    {
        super(com.cic_prod.bad.R.layout.re_molecule_screen_title, checkedParameter(title), null, null, null, null, com.cic_prod.bad.R.id.root);
    }

    // Null check of the parameter, run before the superclass constructor
    private static String checkedParameter(String value)
    {
        NullChecks.checkParameterNotNull(value, "");
        return value;
    }
}
