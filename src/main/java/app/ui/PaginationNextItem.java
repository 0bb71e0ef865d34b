/*
 * A link item whose description names it PaginationNext and appends its link.
 */
package app.ui;

import java.io.Serializable;

public class PaginationNextItem extends SpidLinkItem implements Serializable
{
    @Override
    public String getSpidDescription()
    {
        return "Item: PaginationNext ; Link: "+getLink();
    }
}
