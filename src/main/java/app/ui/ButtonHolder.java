/*
 * ItemHolder for a single button row with no title view: binding and copying do nothing, and it
 * carries no payload.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

public final class ButtonHolder extends ItemHolder
{
    public ButtonHolder(Button button,View view)
    {
        super(view,null);

        this.button=button;
    }

    @Override
    public final void bind()
    {}

    @Override
    public final void copyFrom(ItemHolder holder)
    {}

    @Override
    public final Object getPayload()
    {
        return null;
    }

    public Button button;
}
