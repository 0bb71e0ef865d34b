package app.ui;

import java.util.ArrayList;

public final class ObjectsRequest extends PagedResponse<ArrayList<Category2>>
{

    public ObjectsRequest()
    {
    }

    /**
     * Stores the given list itself in the inherited objects field, without copying it.
     */
    public ObjectsRequest(ArrayList<Category2> objects)
    {
        this();
        setObjects(objects);

    }

}
