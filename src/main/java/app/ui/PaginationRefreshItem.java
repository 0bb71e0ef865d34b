/*
 * A link item whose description names it PaginationRefresh, with its link appended.
 */
package app.ui;

import java.io.Serializable;

public class PaginationRefreshItem extends SpidLinkItem implements Serializable
{
    @Override
    public String getSpidDescription()
    {
        return "Item: PaginationRefresh ; Link: "+getLink();
    }
}
