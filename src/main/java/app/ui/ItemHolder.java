/*
 * Abstract base for list row holders. It keeps the row view, an optional title view, a tag,
 * ErrorCodeValidator items and payloads, and leaves bind, copyFrom and getPayload to subclasses.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ItemHolder
{
    public ItemHolder(View view,TextView titleView)
    {
        new SparseIntArray();
        this.itemView=view;
        this.titleView=titleView;
    }

    public Serializable tag;
    public ArrayList<ErrorCodeValidator> items=new ArrayList<>();
    public View itemView=null;
    public final TextView titleView;
    ArrayList<Object> payloads=new ArrayList<>();

    public abstract void bind();

    public abstract void copyFrom(ItemHolder holder);

    public abstract Object getPayload();
}
