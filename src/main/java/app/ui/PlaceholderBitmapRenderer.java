/*
 * Paints a dark vertical gradient the size of the RenderHost into a cached bitmap, draws that
 * cache and then the overlay renderer onto a canvas, and pushes the result into an ImageView.
 * setBlurredImage renders off-screen, swaps the bitmap on the UI thread, and schedules itself
 * again while the overlay's clip settings are enabled. The gradient Paint lives in the shared
 * ChartTheme.instance, so every caller of that theme reuses it.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlaceholderBitmapRenderer {
    private final BitmapShape bitmapCache;
    private final RectF bounds;
    /**
     * Starts true so the first drawBackground builds the cache; within this class only the end of
     * that rebuild changes it, setting it false.
     */
    private boolean dirty;
    private CanvasRenderer overlayRenderer;
    private RenderHost size;
    public List<ServiceCall> overlays;

    public PlaceholderBitmapRenderer(CanvasRenderer overlayRenderer, RenderHost size) {
        bitmapCache = new BitmapShape();
        dirty = true;
        bounds = new RectF();
        this.overlays = new ArrayList<>();
        this.overlayRenderer = overlayRenderer;
        this.size = size;
    }

    private void drawBackground(final Canvas c) {
        if (bitmapCache.bitmap == null || dirty) {
            // Width and height are truncated to int, so 320.7 becomes 320; Bitmap.createBitmap
            // throws if either ends up zero or negative.
            Bitmap bitmap = Bitmap.createBitmap((int) size.width, (int) size.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            RectF rect = bounds;
            float f = size.width;
            float f2 = size.height;
            rect.set(0, 0, f, f2);
            ChartTheme theme;
            float height;
            if (ChartTheme.instance == null) {
                ChartTheme.instance = new ChartTheme();
            }
            theme = ChartTheme.instance;
            height = size.height;

            // the shared paint is rebuilt only when missing or when the height changed and it is not pinned
            if (theme.paint == null || height != theme.height && !theme.pinned) {
                theme.height = height;
                // The paint shades from dark grey (50, 50, 50) at the top to black at y =
                // theme.height, and is stored in the theme as it is created.
                PaintEffects.Gradients.instance.applyLinear(theme.paint = new Paint(Paint.DITHER_FLAG),
                        Color.argb(255, 50, 50, 50), Color.argb(255, 0, 0, 0),
                        new CustomTabsManager.NavigationListener.FloatPoint(0.0F, 0.0F), new CustomTabsManager.NavigationListener.FloatPoint(0.0F, theme.height));
            }

            canvas.drawRect(rect, theme.paint);

            BitmapShape bitmapCache = this.bitmapCache;
            // The previous cache bitmap is recycled only after the new one is fully drawn, freeing
            // its pixel memory before the reference is replaced.
            Bitmap t = bitmapCache.bitmap;
            if (t != null) {
                t.recycle();
            }
            bitmapCache.bitmap = bitmap;
            dirty = false;
        }
        bitmapCache.draw(c);
        overlayRenderer.draw(c);
    }

    public final void setBlurredImage(final ImageView view, final Activity activity, final int width, final int height) {
        if (activity == null) {
            return;
        }

        if (view != null) {
            boolean clip = overlayRenderer.clipSettings != null && overlayRenderer.clipSettings.isEnabled();
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // The target bitmap uses the width and height arguments, while the cache is built at
            // the RenderHost size, so the two need not match.
            drawBackground(new Canvas(bitmap));

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The view's old bitmap is recycled before the new one is set, skipping
                    // drawables that are not bitmaps or whose bitmap is already recycled.
                    if (view.getDrawable() instanceof BitmapDrawable && !((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled()) {
                        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
                        drawable.getBitmap().recycle();
                    }

                    view.setImageBitmap(bitmap);

                    // redraw again shortly while the overlay renderer reports it as enabled
                    if (clip) {
                        // Each Timer runs one task after 1 ms and cancels itself, so the next pass
                        // renders on the timer thread and posts back to the UI thread again.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public final void run() {
                                timer.cancel();
                                setBlurredImage(view, activity, width, height);
                            }
                        }, 1L);
                    }
                }
            });
        }
    }
}
