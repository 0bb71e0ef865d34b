package app.ui;

import java.io.Serializable;

/**
 * One option of a select, holding its display label, its value and its coordinate.
 */
public class SelectOption implements Serializable
{

    public String label = null;
    public String value = null;
    public String coordinate = null;

    /**
     * Returns the label, so anything that renders options through toString shows it.
     */
    @Override
    public String toString()
    {
        return label;
    }

}
