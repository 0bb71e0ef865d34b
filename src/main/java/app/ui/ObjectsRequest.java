/*
 * Paged response of TransactionCategory lists; the second constructor sets the objects at
 * creation.
 */
package app.ui;

import java.util.ArrayList;

public final class ObjectsRequest extends PagedResponse<ArrayList<TransactionCategory>>
{

    public ObjectsRequest()
    {
    }

    public ObjectsRequest(ArrayList<TransactionCategory> objects)
    {
        this();
        setObjects(objects);

    }

}
