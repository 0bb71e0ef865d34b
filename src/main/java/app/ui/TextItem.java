/*
 * Footnote row that binds its description text to the view with id text.
 */
package app.ui;

public final class TextItem extends FootnoteRow
{
    public TextItem(String text)
    {
        super(text);
    }

    @Override
    public final int getDescriptionId()
    {
        return androidx.media.R.id.text;
    }
}
