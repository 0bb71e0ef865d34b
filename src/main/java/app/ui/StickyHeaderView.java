/*
 * A list view that paints a captured header image pinned to its top edge. setStickyHeaderView
 * registers a view, and every dispatchDraw after the children draws that view's drawing cache,
 * shifted up by bitmapTopOffset and clipped. Under it goes a background taken from, in this order,
 * the shared default drawable, the list's own background or the fragment container's background.
 * The first frame that finds a cache with real size hides the source view, so only the pinned copy
 * shows. setStickyHeader builds a separate bitmap that puts the same background beneath a given
 * image.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class StickyHeaderView extends BaseListView {

    private boolean pendingCapture = false;
    private Bitmap stickyBitmap;
    private View stickyView;

    private final Paint paint = new Paint();

    private int bitmapTopOffset;
    private ListViewFragment fragment = null;

    public StickyHeaderView(Context context) {
        super(context);
    }

    public StickyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFragment(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    public void setStickyHeader(Bitmap stickyBitmap) {
        // The previous bitmap is recycled before it is replaced, so nothing else may still be
        // drawing it.
        if(this.stickyBitmap != null) {
            this.stickyBitmap.recycle();
        }
        if(stickyBitmap != null) {
            // The caller's bitmap is copied into a new one after the background is painted, so
            // transparent pixels show the background rather than holes.
            this.stickyBitmap = Bitmap.createBitmap(stickyBitmap.getWidth(), stickyBitmap.getHeight(), stickyBitmap.getConfig());
            Canvas canvas = new Canvas(this.stickyBitmap);
            if(fragment != null && ListViewFragment.getDefaultDrawable() != null) {
                ListViewFragment.getDefaultDrawable().draw(canvas);
            } else if(getBackground() != null) {
                getBackground().draw(canvas);
            } else if(fragment != null && fragment.getActivityContainer() != null && fragment.getActivityContainer().getBackground() != null) {
                fragment.getActivityContainer().getBackground().draw(canvas);
            }
            canvas.drawBitmap(stickyBitmap, 0, 0, paint);
        } else {
            // Passing null clears the stored bitmap.
            this.stickyBitmap = stickyBitmap;
        }
    }

    public void setStickyHeaderBitmapTopOffset(int offset) {
        bitmapTopOffset = offset;
    }

    public void setStickyHeaderView(View view) {
        stickyView = view;
        // Capture waits for the next dispatchDraw, because the view's cache may not exist until it
        // has been drawn.
        pendingCapture = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the pinned header is painted over them.
        super.dispatchDraw(canvas);
        if(stickyView != null && pendingCapture && stickyView.getDrawingCache() != null) {
            pendingCapture = false;
            Bitmap bitmap = stickyView.getDrawingCache();
            // The source view is hidden only when the cache has real size, but pendingCapture is
            // cleared either way, so a zero-size cache is not checked again.
            if(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                stickyView.setVisibility(View.INVISIBLE);
            }
        }
        if(stickyView != null && stickyView.getDrawingCache() != null && !stickyView.getDrawingCache().isRecycled()) {
            int width = stickyView.getMeasuredWidth();
            int height = stickyView.getMeasuredHeight();
            canvas.save();
            // With height 120 and offset 30, the clip covers screen rows 0 to 89 and the shift
            // drops the cache's top 30 rows, so rows 30 to 119 appear at the top.
            canvas.clipRect(0, 0, width, height - bitmapTopOffset);
            canvas.translate(0, -bitmapTopOffset);
            if(fragment != null && ListViewFragment.getDefaultDrawable() != null) {
                Drawable drawable = ListViewFragment.getDefaultDrawable();
                Rect rect = drawable.getBounds();
                // The background is stretched to the clip area in shifted coordinates and its old
                // bounds are restored afterwards, so other users of this drawable keep their
                // layout.
                drawable.setBounds(canvas.getClipBounds());
                drawable.draw(canvas);
                drawable.setBounds(rect);
            } else if(getBackground() != null) {
                Drawable drawable = getBackground();
                Rect rect = drawable.getBounds();
                drawable.setBounds(canvas.getClipBounds());
                drawable.draw(canvas);
                drawable.setBounds(rect);
            } else if(fragment != null && fragment.getActivityContainer() != null && fragment.getActivityContainer().getBackground() != null) {
                Drawable drawable = fragment.getActivityContainer().getBackground();
                Rect rect = drawable.getBounds();
                drawable.setBounds(canvas.getClipBounds());
                drawable.draw(canvas);
                drawable.setBounds(rect);
            }
            canvas.drawBitmap(stickyView.getDrawingCache(), 0, 0, paint);
            canvas.restore();
        }
    }
}
