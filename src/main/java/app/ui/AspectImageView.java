/*
 * Image view that, when its drawable has a positive intrinsic size, takes the full width from the
 * spec and a height that keeps the drawable's aspect ratio.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class AspectImageView extends StyleableImageView {
    public AspectImageView(Context context) {
        super(context);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Drawable drawable = getDrawable();
        if ((drawable != null) && (drawable.getIntrinsicHeight() > 0) && (drawable.getIntrinsicWidth() > 0))
        {
            int width = MeasureSpec.getSize(widthSpec);
            // Integer math truncates: width 300 with a 200x100 drawable gives 300*100/200 = 150.
            // The height spec is ignored.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
