/*
 * View sized from an icon drawable. The constructor reads entry 11 of the array resource whose id
 * the host's getLayoutId returns, and keeps the icon's intrinsic width and half of its width and
 * height. The resources come from the host's activity when it is attached, otherwise from the
 * application.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

final class RadarIconView extends View
{

    public RadarIconView(final SensorFragment host)
    {
        super((BaseActivity)host.selector.fragment.getActivity());
        paint = new Paint();
        count = 0;
        bitmap = null;
        this.host = host;
        Drawable pin;
        TypedArray icons = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources()).obtainTypedArray(host.getLayoutId());
        pin = icons.getDrawable(11);
        // A TypedArray must be recycled once read, so it is released here, before the drawable's
        // size is used.
        icons.recycle();
        iconWidth = pin.getIntrinsicWidth();
        int iconHeight;
        Drawable drawable1;
        TypedArray icons1 = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources()).obtainTypedArray(host.getLayoutId());
        drawable1 = icons1.getDrawable(11);
        icons1.recycle();

        iconHeight = drawable1.getIntrinsicHeight();
        // Integer division runs before the float fields receive the value, so a 25-pixel icon
        // gives 12.0, not 12.5.
        halfWidth = iconWidth / 2;
        halfHeight = iconHeight / 2;
    }

    private int iconWidth;
    final float halfWidth;
    final Paint paint;
    int count;
    final float halfHeight;
    Bitmap bitmap;
    /** Degrees the arrow is turned towards the selected point (RadialMenuView's draw thread). */
    int rotation;
    final SensorFragment host;
}
