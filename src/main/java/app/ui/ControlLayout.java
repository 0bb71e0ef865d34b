/*
 * Abstract relative layout exposing a toggle, a seek bar and their track, progress and thumb
 * drawables as public fields.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * base class that holds toggle-controls and seek-bar
 */
public abstract class ControlLayout extends RelativeLayout {

    public CompoundButton toggle;
    public SeekBar seekBar;

    //region track
    public Drawable trackDrawable;
    public Drawable progressDrawable;
    public Drawable thumbDrawable;
    /**
     * Kept apart from the View tag that setTag stores.
     */
    public Object tag;
    //endregion

    protected ControlLayout(Context context) {
        super(context);
    }
}
