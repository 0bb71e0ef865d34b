/*
 * Draws a point of interest's card: a background drawable rendered into a cached bitmap with the
 * distance text and up to two wrapped description lines. The card is drawn at a given offset and
 * can be tilted about its vertical axis. Sizes are dp values multiplied by display density.
 * Strings, the drawable and the text colour come from the typed array named by the host's layout
 * id, at fixed indices. updateDistance rebuilds the text only on a large enough change and then
 * redraws the bitmap, and drawCard blits the bitmap and steps the owning page's animation.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DistanceView extends View {
    private final Paint textPaint;

    private float distanceX;
    private float distanceY;
    private float cardHeight;
    private float cardWidth;
    /**
     * Holds half the card width, which drawCard uses as the card's horizontal centre offset.
     */
    private float halfHeight;
    /**
     * Holds a third of the card width; drawCard uses two of these to test whether the card reaches
     * the screen.
     */
    private float sectionHeight;
    private final float largeTextSize;
    private final float smallTextSize;
    private float margin;
    private char[] distanceText;
    private char[] descriptionLine1;
    private char[] descriptionLine2;
    private final float density;
    private Bitmap background;
    private final Matrix matrix;
    private final Camera camera3d;
    private final SensorFragment host;
    private final float pivotX;
    private final float pivotY;
    private final PointOfInterest info;
    private final DistancePage owner;
    private int lastDistance;
    /**
     * Set by DistancePage.advance and kept non-negative; its sign is chosen at draw time.
     */
    float rotationAngle;

    public DistanceView(SensorFragment host2, PointOfInterest poi2, SlidingPage page) {
        super((BaseActivity) host2.selector.fragment.getActivity());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        margin = 10;
        distanceX = 0;
        distanceY = 0;
        lastDistance = 0;
        rotationAngle = 0;
        host = host2;
        info = poi2;
        owner = (DistancePage) page;
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Falls back to application resources when the fragment is not attached to an activity.
        density = (host2.getActivity() != null ? host2.getActivity().getResources() : EIApplication.instance.getResources())
            .getDisplayMetrics().density;
        smallTextSize = 14 * this.density;
        largeTextSize = 20 * this.density;
        cardHeight = 110 * this.density;
        cardWidth = 176 * this.density;
        margin *= this.density;
        halfHeight = cardWidth / 2;
        sectionHeight = cardWidth / 3;
        textPaint.setTextSize(smallTextSize);
        // Wraps the description to the card width minus a margin on each side at the small text
        // size. Only the first two lines are kept, and at least one line is required.
        WordWrapper wrapper = TextWrapper.wrap(info.description, (int) (cardWidth
            - (2 * margin)), textPaint);
        descriptionLine1 = wrapper.lines.get(0).toCharArray();
        if (wrapper.lines.size() > 1) {
            descriptionLine2 = wrapper.lines.get(1).toCharArray();
        }
        textPaint.setTextSize(largeTextSize);
        // Reserves room for a sample string at the large size, so the distance ends 0.8 margin in
        // from the right edge.
        distanceX = (cardWidth - textPaint.measureText("a 10000 m")) - (0.8f * margin);
        distanceY = 4 * margin;
        page.width = (int) cardWidth;
        // Page index is 1.5 times the card height.
        page.index = (int) ((((float) 3) * cardHeight)/((float) 2));
        pivotX = cardWidth / ((float) 2);
        pivotY = cardHeight / ((float) 2);
        camera3d = new Camera();
        // Starting from lastDistance 0, a distance between -20 and 20 leaves distanceText null,
        // and the text is then skipped when the bitmap is drawn.
        updateDistance();
        redrawBitmap();
    }

    public final void drawCard(Canvas canvas, float offsetX, float offsetY) {
        // Draws only when the card's first two thirds pass x = 1 and its left edge is left of
        // screenWidth - 1.
        if (((sectionHeight * 2) + offsetX) - 1 > 0 && offsetX < info.ar.screenWidth - 1) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            if (info.ar.tiltEnabled && owner.visible) {
                // Uses the negated stored angle for cards right of centre. The stored angle itself
                // stays non-negative.
                float angle = rotationAngle;
                if (offsetX + ((float) halfHeight) > ((float) info.ar.centerX)) {
                    angle = -rotationAngle;
                }
                camera3d.save();
                camera3d.rotateY(angle);
                camera3d.getMatrix(matrix);
                camera3d.restore();
                // Pre- and post-translating by the pivot makes the 3D rotation turn about the
                // card's centre instead of its top-left corner.
                matrix.preTranslate(-pivotX, -pivotY);
                matrix.postTranslate(pivotX, pivotY);
                canvas.concat(matrix);
            }
            canvas.drawBitmap(background, 0f, 0f, null);
            canvas.restore();
        }
        // The animation advances one step per drawCard call, so its speed follows the draw rate,
        // even when the card was off screen.
        if (owner.remainingFrames > 0) {
            owner.advance();
        }
    }

    public final void updateDistance() {
        // Redraws only on a change of more than 20: with lastDistance 100, a value of 115 keeps
        // the old text and 125 replaces it.
        if (info.distance > lastDistance + 20 || info.distance < lastDistance - 20) {
            lastDistance = info.distance;
            // The five label strings at indices 1 to 5 are each read from a freshly obtained
            // array, which is recycled straight after use.
            TypedArray array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(host.getLayoutId());
            String firstLabel = array.getString(1);
            array.recycle();
            array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(host.getLayoutId());
            String secondLabel = array.getString(2);
            array.recycle();
            array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(host.getLayoutId());
            String thirdLabel = array.getString(3);
            array.recycle();
            array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(host.getLayoutId());
            String fourthLabel = array.getString(4);
            array.recycle();
            array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(host.getLayoutId());
            String fifthLabel = array.getString(5);
            array.recycle();
            distanceText = ErrorSink.ChartData.formatLabel(
                lastDistance,
                firstLabel,
                secondLabel,
                thirdLabel,
                fourthLabel,
                fifthLabel
            ).toCharArray();
            redrawBitmap();
        }
    }

    /**
     * Builds a new bitmap from the drawable at index 12 on every call. The text colour is read
     * from index 6, with 0 as the default.
     */
    private void redrawBitmap() {
        TypedArray array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
            .obtainTypedArray(host.getLayoutId());
        Drawable drawable = array.getDrawable(12);
        array.recycle();
        background = AnimationHelper.toBitmap(drawable);
        Canvas canvas = new Canvas(background);
        array = (host.getActivity() != null ? host.getActivity().getResources() : EIApplication.instance.getResources())
            .obtainTypedArray(host.getLayoutId());
        int color = array.getColor(6, 0);
        array.recycle();
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(largeTextSize);
        // Baselines are fixed multiples of the margin: 4 for the distance, and 7.5 and 9.5 for the
        // two description lines.
        if (distanceText != null) {
            canvas.drawText(distanceText, 0, distanceText.length, distanceX,
                distanceY, textPaint);
        }
        textPaint.setTextSize(smallTextSize);
        canvas.drawText(descriptionLine1, 0, descriptionLine1.length, margin,
            7.5f * margin, textPaint);
        if (descriptionLine2 != null) {
            canvas.drawText(descriptionLine2, 0, descriptionLine2.length, margin,
                9.5f * margin, textPaint);
        }
    }
}
