/*
 * Sizes an image view so that one side follows the other by a fixed ratio, read from layout
 * attributes or set from a resource. The attribute-reading constructors fill the flag and ratio
 * pairs, the setters may replace them later, and onMeasure applies whichever pair is active at
 * layout time.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * View that rescales its height or its width based on a fixed ratio.
 */
public class AspectRatioView extends StyleableImageView {
    /**
     * Height has priority: if both flags end up true through the setters, onMeasure uses only the
     * height ratio.
     */
    private boolean hasFixedRatioHeight = false;
    private float fixedRatioHeight = 0.0F;
    private boolean hasFixedRatioWidth = false;
    private float fixedRatioWidth = 0.0F;

    /**
     * Reads no attributes, so both flags stay false and onMeasure keeps the sizes from the
     * parent's specs.
     */
    public AspectRatioView(Context context) {
        super(context);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(attrs, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, ModelHolder.ResourceIds.aspectRatioAttrs, defStyle, 0);
        this.hasFixedRatioHeight = a.hasValue(ModelHolder.ResourceIds.fixedRatioHeight);
        if (this.hasFixedRatioHeight) {
            this.fixedRatioHeight = a.getFloat(ModelHolder.ResourceIds.fixedRatioHeight, this.fixedRatioHeight);
        }

        this.hasFixedRatioWidth = a.hasValue(ModelHolder.ResourceIds.fixedRatioWidth);
        if (this.hasFixedRatioWidth) {
            this.fixedRatioWidth = a.getFloat(ModelHolder.ResourceIds.fixedRatioWidth, this.fixedRatioWidth);
        }

        a.recycle();
        // The check runs after recycle, so the TypedArray is returned even when this throws; a
        // layout giving both ratios fails at inflation.
        if (this.hasFixedRatioHeight && this.hasFixedRatioWidth) {
            throw new IllegalArgumentException("Only one of fixedRatioHeight or fixedRatioWidth can be present");
        }
    }

    public void setRatioHeight(int resourceId) {
        TypedValue value = new TypedValue();
        this.getResources().getValue(resourceId, value, true);
        // Only a positive resource id turns the height ratio on; the width flag is left as it was.
        this.hasFixedRatioHeight = resourceId > 0;
        this.fixedRatioHeight = value.getFloat();
    }

    public void setRatioWidth(int resourceId) {
        TypedValue value = new TypedValue();
        this.getResources().getValue(resourceId, value, true);
        this.hasFixedRatioWidth = resourceId > 0;
        this.fixedRatioWidth = value.getFloat();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (this.hasFixedRatioHeight) {
            // Example: width 400 with ratio 0.75 gives 300; width 401 gives 300.75, truncated to
            // 300.
            height = (int)((float)width * this.fixedRatioHeight);
        } else if (this.hasFixedRatioWidth) {
            width = (int)((float)height * this.fixedRatioWidth);
        }

        // Both specs are forced to EXACTLY whatever mode the parent sent, so the computed pair is
        // final.
        int resolvedWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int resolvedHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(resolvedWidth, resolvedHeight);
    }
}
