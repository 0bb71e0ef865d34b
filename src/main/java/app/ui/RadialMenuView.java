/*
 * Transparent surface overlay whose background render thread draws a radar ring with points, the
 * on-screen items or one selected item with a direction arrow, and a four-row icon column on the
 * left. Touches arrive on the UI thread. ACTION_DOWN sets the thread's highlight mode, which is
 * guarded by the thread's monitor. ACTION_UP and ACTION_MOVE sort gestures by a 50 dp slop and a
 * 750 ms hold into edge-zone taps, plain hit tests and long-press locks. The thread writes the
 * selecting flag that the touch code reads, and both share the RadarController. surfaceCreated
 * starts the render thread and surfaceDestroyed stops and joins it.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import app.ui.ToolbarActions.Action;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Transparent SurfaceView overlay that draws the radar, the toolbar
 * icons on the left column and the selected item, and handles all
 * touch interaction.
 */
public final class RadialMenuView extends SurfaceView
  implements SurfaceHolder.Callback {

  /**
   * Replaced in surfaceCreated when the previous thread has already been started, so callers must
   * not keep an old reference.
   */
  public DrawThread drawThread;
  private int currentX = 0;
  private int currentY = 0;
  private int downX = 0;
  private int downY = 0;
  final RadarController state;
  private final SensorFragment sensorFragment;
  /**
   * Movement tolerance in pixels that still counts as a stationary press: 50 dp, so at density 2.0
   * a finger may move up to 99 px on each axis.
   */
  private final int tapSlop;
  /**
   * The render thread iterates this list in normal mode; while it is null, no items are drawn.
   */
  ArrayList< ? extends PointOfInterest> items;
  /**
   * Written by the render thread every frame. While it is true, taps are routed only to the edge
   * zones and never hit-test items.
   */
  boolean selecting = false;
  /**
   * Cleared on every ACTION_DOWN, so a long-press lock, its toast and its haptic pulse fire at
   * most once per gesture even though ACTION_MOVE events keep arriving.
   */
  private boolean hapticFired = false;

  public RadialMenuView(SensorFragment sensor, RadarController ring) {
    super( (BaseActivity) sensor.selector.fragment.getActivity());
    state = ring;
    sensorFragment = sensor;
    // Scales the 50 dp slop by the screen density, truncating to whole pixels.
    tapSlop = (int) (ring.density * 50.0F);
    SurfaceHolder holder = getHolder();
    // A translucent pixel format lets the render loop's transparent clear produce see-through
    // pixels instead of an opaque background.
    getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
    // Registering the callback is what later triggers surfaceCreated, which starts the thread; the
    // thread built on the next line is not started here.
    holder.addCallback(this);
    drawThread = new DrawThread(holder, sensor);
    setFocusable(true);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // A thread that has already run cannot be started again, so a new one is created.
    if (drawThread.getState() != Thread.State.NEW) {
      drawThread = new DrawThread(holder, sensorFragment);
    }
    // running must be true before start, or run would skip its loop and end at once.
    drawThread.running = true;
    drawThread.start();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing running lets the loop finish its current frame and exit. The join is retried after
    // each interruption so this method never returns while the thread can still lock the canvas of
    // a destroyed surface.
    drawThread.running = false;
    boolean retry = true;
    while (retry) {
      try {
        drawThread.join();
        retry = false;
      } catch (InterruptedException ignore) {
      }
    }
  }

  // --- Touch handling ---

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The down position is kept as the reference point for the slop checks on later UP and MOVE
    // events.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = (int) event.getX();
      downY = (int) event.getY();
      hapticFired = false;
      // The icon column is twice the icon width. Its rows are quarter bands of the screen height;
      // with a height of 1600, y < 400 is BACK, < 800 UNLOCK, < 1200 LOCK and anything lower
      // SETTINGS.
      if (downX < (drawThread.iconWidth << 1)) {
        if (downY < drawThread.slotHeight) {
          // ROW 1 HAS BEEN PRESSED
          synchronized (drawThread) {
            // Each mode write happens under the thread's monitor, the same lock getMode takes, so
            // the render thread sees a consistent value.
            drawThread.mode = Action.BACK;
          }
        } else if (downY < drawThread.halfSlot) {
          // ROW 2 HAS BEEN PRESSED
          synchronized (drawThread) {
            drawThread.mode = Action.UNLOCK;
          }
        } else if (downY < drawThread.threeQuarterSlot) {
          // ROW 3 HAS BEEN PRESSED
          synchronized (drawThread) {
            drawThread.mode = Action.LOCK;
          }
        } else {
          // ROW 4 HAS BEEN PRESSED
          synchronized (drawThread) {
            drawThread.mode = Action.SETTINGS;
          }
        }
      }
      // Returning true for the down event keeps the rest of the gesture coming to this view.
      return true;

    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      synchronized (drawThread) {
        // Releasing the finger always clears the row highlight, whatever the gesture turns out to
        // be.
        drawThread.mode = Action.NONE;
      }
      currentX = (int) event.getX();
      currentY = (int) event.getY();

      // Only a release within the slop on both axes is treated as a tap; a drag beyond it falls
      // through and does nothing.
      if (Math.abs(currentX - downX) < tapSlop && Math.abs(currentY - downY) < tapSlop) {
        // A hold under 750 ms is a short tap, and anything from 750 ms up is handled as a long
        // press in the else branch.
        if (event.getEventTime() - event.getDownTime() < 750) {
          if (selecting) {
            // In selection mode only the edge zones react, so the result is ignored and item
            // hit-testing is skipped.
            handleEdgeTap(currentX, currentY);
            return true;
          }
          if (handleEdgeTap(currentX, currentY)) return true;

          ArrayList<PointOfInterest> entries = ErrorSink.ChartData.leftEntries;
          if (entries != null) {
            ErrorSink.ChartData.rightEntries = (ArrayList) entries.clone();
            java.util.Collections.sort(ErrorSink.ChartData.rightEntries, Collections.reverseOrder());
          }
          // With longPress false, a hit only reports true and changes no selection.
          selectItemAt(currentX, currentY, false);
          return true;
        } else {
          if (selecting) {
            handleEdgeTap(currentX, currentY);
            return true;
          }
          if (handleEdgeTap(currentX, currentY)) return true;
          // A release after 750 ms or more with longPress true can lock the hit item, unless the
          // MOVE handler already did so during this gesture.
          selectItemAt(currentX, currentY, true);
          return true;
        }
      }
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      currentX = (int) event.getX();
      currentY = (int) event.getY();

      // held in place past the long-press time
      if (Math.abs(currentX - downX) < tapSlop && Math.abs(currentY - downY) < tapSlop) {
        // Strictly over 750 ms while the finger is still within the slop locks the item during the
        // hold, without waiting for release. hapticFired stops the many following MOVE events from
        // repeating it.
        if (event.getEventTime() - event.getDownTime() > 750) {
          if (selecting) {
            handleEdgeTap(currentX, currentY);
            return true;
          }
          if (handleEdgeTap(currentX, currentY)) return true;
          selectItemAt(currentX, currentY, true);
        }
      }
    }
    return true;
  }

  /**
   * Hit-tests all displayable items at the given screen position, topmost first.
   * If {@code longPress} is true, selects and locks the hit item.
   *
   * @return true if an item was hit
   */
  private boolean selectItemAt(int screenX, int screenY, boolean longPress) {
    // rightEntries is rebuilt as a copy of leftEntries in reverse natural order, so the loop meets
    // the topmost item first. When leftEntries is null, the previous rightEntries is used
    // unchanged.
    ArrayList<PointOfInterest> entries = ErrorSink.ChartData.leftEntries;
    if (entries != null) {
      ErrorSink.ChartData.rightEntries = (ArrayList) entries.clone();
      java.util.Collections.sort(ErrorSink.ChartData.rightEntries, Collections.reverseOrder());
    }

    for (PointOfInterest lf : ErrorSink.ChartData.rightEntries) {
      // Inclusive box test using the displayer's width and index as its size. For example,
      // positionX 100 and width 80 accept x from 100 to 180.
      if (lf.isDisplayable && screenX >= lf.displayer.positionX && screenX <= (lf.displayer.positionX + lf.displayer.width) && screenY >= lf.displayer.positionY && screenY <= (lf.displayer.positionY + lf.displayer.index)) {
        // state.selected is set before state.selectionLocked, so the selection-mode drawing always finds an
        // item.
        if (longPress && !hapticFired) {
          // Set first so a later MOVE or UP in the same gesture cannot lock again.
          hapticFired = true;
          DevReport overlay = state.overlay;
          if (overlay != null) {
            // The radar loop draws this point with the highlight paint instead of the border
            // paint.
            overlay.source = lf;
          }
          state.selected = lf;
          state.selectionLocked = true;
          Toast.makeText( (BaseActivity) state.host.selector.fragment.getActivity(), lf.getLockText( (BaseActivity) state.host.selector.fragment.getActivity()), Toast.LENGTH_LONG).show();
          performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        // A hit consumes the tap even when longPress is false and nothing was selected.
        return true;
      }
    }

    return false;
  }

  /**
   * Handles taps on the edge zones (left toolbar, top-right radar).
   *
   * @return true if the tap hit an edge zone
   */
  private boolean handleEdgeTap(int screenX, int screenY) {
    // Any tap inside the icon column is consumed whatever its row, so it never reaches item
    // hit-testing.
    if (screenX < (drawThread.iconWidth << 1)) {
      if (screenY < drawThread.slotHeight) {
        return true;
      } else if (screenY < drawThread.halfSlot) {
        return true;
      } else if (screenY < drawThread.threeQuarterSlot) {
        return true;
      } else {
        return true;
      }
    } else if (screenX > (state.screenWidth - state.overlay.iconWidth)) {
      if (screenY < state.overlay.iconHeight) {
        // Restarts the radar pulse only if none is running. The render loop then counts step up
        // each frame and hides the pulse once it reaches 18.
        if (!state.overlay.visible) {
          state.overlay.visible = true;
          state.overlay.step = 0;
        }
        return true;
      }
    }
    return false;
  }

  // --- Draw thread ---

  /**
   * Render loop that draws the radar overlay, toolbar icons,
   * and handles active-item rendering while selected.
   */
  public final class DrawThread extends Thread {

    /**
     * Used both to lock and post each frame and as the monitor held while a frame is drawn.
     */
    private final SurfaceHolder holder;
    /**
     * The four column bitmaps are loaded once in the constructor from typed-array entries 16, 18,
     * 17 and 19, in the order top, upper, lower, bottom.
     */
    private final Bitmap iconTop;
    private final Bitmap iconUpper;
    private final Bitmap iconLower;
    private final Bitmap iconBottom;
    /**
     * Fills the pressed row's highlight band.
     */
    private final Paint overlayPaint;
    /**
     * Fills the whole icon column, which is drawn over any items behind it.
     */
    private final Paint outlinePaint;
    /**
     * Loop condition for run; surfaceDestroyed clears it.
     */
    public boolean running = false;
    private long lastFpsTime = 0;
    private int frameCount = 0;
    private int fps = 0;
    /**
     * Running total of frames across all one-second windows, used by the hint check together with
     * fps.
     */
    private int totalFrames = 0;
    /**
     * Number of consecutive one-second windows judged slow; five in a row can open the choice
     * dialog.
     */
    private int idleFrames = 0;
    /**
     * Once true, this thread stops checking frame rates for the hint.
     */
    private boolean hintShown = false;

    /**
     * Row boundaries in pixels, at 1/2, 1/4 and 3/4 of the screen height. They are shared with the
     * touch code so hit rows and highlight bands match.
     */
    final int halfSlot;
    final int slotHeight;
    final int iconWidth;
    final int threeQuarterSlot;
    private final Paint iconPaint;
    private final Rect clipRect;
    private final Rect highlightRect;
    /**
     * Where the selected item is drawn in selection mode: 5 dp below the radar icon and 5 dp right
     * of the arrow's right edge.
     */
    final float centerY;
    final float centerX;
    private final RadarIconView arrow;
    /**
     * Top-left corner that centres the arrow bitmap on the screen centre.
     */
    private final float offsetX;
    private final float offsetY;
    /**
     * Row highlight requested by the touch code; read and written only under this thread's
     * monitor.
     */
    Action mode = Action.NONE;
    private RadialMenuView v;

    public DrawThread(SurfaceHolder surfaceHolder, SensorFragment sensor) {
      v = RadialMenuView.this;
      holder = surfaceHolder;

      // The resources come from the fragment's activity when it is attached, and from the
      // application instance otherwise; every lookup in this constructor uses the same fallback.
      iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      java.lang.Object icon;
      if (sensor.getActivity() != null) {
        java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(18);
        ((TypedArray) icon1).recycle();
      } else {
        java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(18);
        ((TypedArray) icon1).recycle();
      }
      if (null != icon) {
        // mutate keeps the colour filter below from changing other users of the same drawable.
        icon = ((Drawable) icon).mutate();
        if (sensor.getActivity() != null) {
          java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
          // Every column icon is tinted with the colour at entry 20, using SRC_ATOP so only the
          // icon's own pixels take the colour.
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
          java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
      }
      iconUpper = AnimationHelper.toBitmap((Drawable) icon);
      if (sensor.getActivity() != null) {
        java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(17);
        ((TypedArray) icon1).recycle();
      } else {
        java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(17);
        ((TypedArray) icon1).recycle();
      }
      if (null != icon) {
        icon = ((Drawable) icon).mutate();
        if (sensor.getActivity() != null) {
          java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
          java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
      }
      iconLower = AnimationHelper.toBitmap((Drawable) icon);
      if (sensor.getActivity() != null) {
        java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(19);
        ((TypedArray) icon1).recycle();
      } else {
        java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(19);
        ((TypedArray) icon1).recycle();
      }
      if (null != icon) {
        icon = ((Drawable) icon).mutate();
        if (sensor.getActivity() != null) {
          java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
          java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
      }
      iconBottom = AnimationHelper.toBitmap((Drawable) icon);
      if (sensor.getActivity() != null) {
        java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(16);
        ((TypedArray) icon1).recycle();
      } else {
        java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        icon = ((TypedArray) icon1).getDrawable(16);
        ((TypedArray) icon1).recycle();
      }
      if (null != icon) {
        icon = ((Drawable) icon).mutate();
        if (sensor.getActivity() != null) {
          java.lang.Object icon1 = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
          java.lang.Object icon1 = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
          int color = ((TypedArray) icon1).getColor(20, 0);
          ((TypedArray) icon1).recycle();
          ((Drawable) icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
      }
      iconTop = AnimationHelper.toBitmap((Drawable) icon);
      // The column width and the icon positions all derive from this one bitmap's width.
      iconWidth = iconUpper.getWidth();

      // With a screen height of 1600 the boundaries are 400, 800 and 1200.
      slotHeight = state.screenHeight / 4;
      halfSlot = state.screenHeight / 2;
      threeQuarterSlot = state.screenHeight * 3 / 4;

      // The column rectangle spans the full height and twice the icon width, matching the touch
      // hit area.
      clipRect = new Rect(0, 0, iconWidth << 1, state.screenHeight);
      outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      if (sensor.getActivity() != null) {
        java.lang.Object obj = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        // Column fill colour is entry 21 and the highlight colour further down is entry 22, both
        // defaulting to 0 when absent.
        int color = ((TypedArray) obj).getColor(21, 0);
        ((TypedArray) obj).recycle();
        outlinePaint.setColor(color);
      } else {
        java.lang.Object obj = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        int color = ((TypedArray) obj).getColor(21, 0);
        ((TypedArray) obj).recycle();
        outlinePaint.setColor(color);
      }
      overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      if (sensor.getActivity() != null) {
        java.lang.Object obj = sensor.getActivity().getResources().obtainTypedArray(sensor.getLayoutId());
        int color = ((TypedArray) obj).getColor(22, 0);
        ((TypedArray) obj).recycle();
        overlayPaint.setColor(color);
      } else {
        java.lang.Object obj = EIApplication.instance.getResources().obtainTypedArray(sensor.getLayoutId());
        int color = ((TypedArray) obj).getColor(22, 0);
        ((TypedArray) obj).recycle();
        overlayPaint.setColor(color);
      }

      // One rectangle is reused for the highlight every frame instead of being allocated per
      // frame.
      highlightRect = new Rect();

      arrow = new RadarIconView(sensor);
      // With a centre of 540 and an arrow half-width of 32, offsetX is 508; at density 2.0,
      // centerX below becomes 540 + 32 + 10 = 582.
      offsetX = state.centerX - arrow.halfWidth;
      offsetY = state.centerY - arrow.halfHeight;
      centerX = state.centerX + arrow.halfWidth + state.density * 5.0F;
      centerY = state.overlay.iconHeight + state.density * 5.0F;

      // Starts the first one-second frame-rate window.
      lastFpsTime = System.currentTimeMillis();
    }

    private Action getMode() {
      synchronized (this) {
        return mode;
      }
    }

    @Override
    public void run() {
      Canvas canvas;
      while (running) {
        canvas = null;
        try {
          // lockCanvas returns null when the surface is not available. The continue still passes
          // through the finally block, which then skips unlockCanvasAndPost.
          canvas = holder.lockCanvas(null);
          synchronized (holder) {
            if (canvas == null) continue;

            // Always clear to transparent
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            //ALWAYS DRAW RING
            DevReport overlay = state.overlay;
            // The radar is drawn unrotated every frame: angle 0 gives cosine 1 and sine 0.
            overlay.angle = 0.0F;
            overlay.cosAngle = Math.cos(Math.toRadians(0.0));
            overlay.sinAngle = Math.sin(Math.toRadians(0.0));
            canvas.save();
            canvas.translate(overlay.maxRadius, 0.0F);
            canvas.drawBitmap(overlay.icon, 0.0F, 0.0F, overlay.shadowPaint);
            // step advances once per frame. With radius 100, frame 9 draws a pulse of radius 9 ×
            // 100 / 18 + 2 = 52; from step 18 on, the pulse is hidden.
            int step = overlay.step + 1;
            overlay.step = step;
            if (step < 18) {
              // expanding pulse circle
              float radius = overlay.radius;
              canvas.drawCircle(radius, radius, step * radius / 18.0F + 2.0F, overlay.outlinePaint);
            } else {
              overlay.visible = false;
            }
            for (PointOfInterest lf : overlay.items) {
              // Only points closer than the overlay's duration value are plotted.
              if (lf.distance < overlay.duration) {
                if (overlay.visible) {
                  // while pulsing, only show points the pulse has already reached
                  float ratio = (float) lf.distance / overlay.duration;
                  float radius = overlay.radius;
                  // While the pulse runs, a point is hidden until the pulse passes it. A point at
                  // half the duration with radius 100 sits at 50, so it shows at step 9 (52) but
                  // not at step 8 (about 46.4).
                  if (!(ratio * radius < overlay.step * radius / 18.0F + 2.0F)) {
                    continue;
                  }
                }
                // Offsets from the parent position are scaled by radius / duration. The y
                // difference is reversed because screen y grows downward.
                float plotX = (float) (lf.projectedX - overlay.parent.x) / overlay.duration * overlay.radius;
                float plotY = (float) (overlay.parent.y - lf.projectedY) / overlay.duration * overlay.radius;
                PointOfInterest selectedPoint = overlay.source;
                if (selectedPoint != null && selectedPoint == lf) {
                  overlay.projectPoint(plotX, plotY);
                  canvas.drawPoint(overlay.posX, overlay.posY, overlay.highlightPaint);
                  continue;
                }
                overlay.projectPoint(plotX, plotY);
                canvas.drawPoint(overlay.posX, overlay.posY, overlay.borderPaint);
              }
            }
            canvas.restore();

            // Normal mode applies when the controller is active or no selection is locked;
            // otherwise the locked item is shown alone.
            if (state.active || !state.selectionLocked) {
              selecting = false;

              //NOT IN SELECTION MODE
              if (items != null) for (PointOfInterest lf : items) {
                // Items that are not displayable are flagged active, so they re-enter from the
                // screen edge when they become displayable again.
                if (lf.displayer != null) if (!lf.isDisplayable) {
                  lf.displayer.active = true;
                } else {
                  lf.displayer.visible = true;
                  // Half the last measured frame rate, never below 5: 30 fps gives 15, 6 fps gives
                  // 5.
                  lf.displayer.frameCount = Math.max(fps / 2, 5);
                  // Left-side items (leftOrRight 0) target centerX minus screenX × centerX, others
                  // plus it, then less half the width. With centerX 540 and screenX 0.5, a left
                  // item targets 270 minus half its width.
                  lf.displayer.targetPosition = (int) (lf.leftOrRight == 0 ? state.centerX - lf.screenX * state.centerX : state.centerX + lf.screenX * state.centerX) - (lf.displayer.width / 2);
                  // Vertical target is offset from centerY by screenY × centerY only in flat mode,
                  // and its direction depends on active; otherwise it is centerY itself. A quarter
                  // of the displayer's index is then subtracted.
                  lf.displayer.lastPosition = (int) (state.flatMode ? state.active ? state.centerY + lf.screenY * state.centerY : state.centerY - lf.screenY * state.centerY : state.centerY) - (lf.displayer.index / 4);
                  // An item that has drifted wholly off screen is flagged so it restarts from its
                  // side edge.
                  if (lf.displayer.positionX < -lf.displayer.width || lf.displayer.positionX > state.screenWidth || lf.displayer.positionY < -lf.displayer.index || lf.displayer.positionY > state.screenHeight) {
                    lf.displayer.active = true;
                  }
                  if (lf.displayer.active) {
                    lf.displayer.active = false;
                    if (lf.leftOrRight == 0) {
                      // The restart point sits one pixel inside the screen edge on the item's
                      // side, at the target height.
                      lf.displayer.positionX = -lf.displayer.width + 1;
                      lf.displayer.positionY = lf.displayer.lastPosition;
                    } else {
                      lf.displayer.positionX = state.screenWidth - 1;
                      lf.displayer.positionY = lf.displayer.lastPosition;
                    }
                  }
                  lf.displayer.reset();
                  lf.displayer.drawContent(canvas);
                }
              }
            } else {
              //IN SELECTION MODE
              selecting = true;
              // The selected item is kept out of normal placement and drawn at the fixed point
              // computed in the constructor.
              state.selected.displayer.visible = false;
              state.selected.displayer.drawAt(canvas, centerX, centerY);

              // direction arrow pointing towards the selected item
              PointOfInterest selected = state.selected;
              if (selected != null) {
                canvas.save();
                canvas.translate(offsetX, offsetY);
                arrow.rotation = 0;
                // Rotation in degrees from the side and beforeOrBehind flags. For screenX 1 the
                // four branches give 225, 315, 135 and 45; for screenX 0 they give 180, 360, 180
                // and 0.
                if (selected.leftOrRight == 0) {
                  if (selected.beforeOrBehind == 1) {
                    arrow.rotation = (int) (selected.screenX / (selected.screenX + 1.0) * 90.0) + 180;
                  } else {
                    arrow.rotation = (int) (270.0 + 90.0 / (selected.screenX + 1.0));
                  }
                } else if (selected.beforeOrBehind == 1) {
                  arrow.rotation = (int) (90.0 / (selected.screenX + 1.0) + 90.0);
                } else {
                  arrow.rotation = (int) (selected.screenX / (selected.screenX + 1.0) * 90.0);
                }
                canvas.rotate(arrow.rotation, arrow.halfWidth, arrow.halfHeight);
                // The arrow bitmap is loaded from entry 11 on the first selection frame and cached
                // on the arrow for later frames.
                if (arrow.bitmap == null) {
                  SensorFragment arrowSensor = arrow.host;
                  TypedArray array = (arrowSensor.getActivity() != null ? arrowSensor.getActivity().getResources()
                      : EIApplication.instance.getResources()).obtainTypedArray(arrowSensor.getLayoutId());
                  Drawable drawable = array.getDrawable(11);
                  array.recycle();
                  arrow.bitmap = AnimationHelper.toBitmap(drawable);
                }
                canvas.drawBitmap(arrow.bitmap, 0.0F, 0.0F, arrow.paint);
                canvas.restore();
              }
            }

            // The column background is drawn after the items, so anything behind the column is
            // covered.
            canvas.drawRect(clipRect, outlinePaint);

            //DRAW HIGHLIGHT FOR PRESSED ICON
            switch (getMode()) {
              case BACK: {
                // Each case fills the same quarter band that onTouchEvent uses to pick that mode.
                int top = 0;
                int right = drawThread.iconWidth << 1;
                int bottom = drawThread.slotHeight;
                int left = 0;
                highlightRect.left = left;
                highlightRect.right = right;
                highlightRect.top = top;
                highlightRect.bottom = bottom;
                canvas.drawRect(highlightRect, overlayPaint);
                break;
              }
              case UNLOCK: {
                int top = drawThread.slotHeight;
                int right = drawThread.iconWidth << 1;
                int bottom = drawThread.halfSlot;
                int left = 0;
                highlightRect.left = left;
                highlightRect.right = right;
                highlightRect.top = top;
                highlightRect.bottom = bottom;
                canvas.drawRect(highlightRect, overlayPaint);
                break;
              }
              case LOCK: {
                int top = drawThread.halfSlot;
                int right = drawThread.iconWidth << 1;
                int bottom = drawThread.threeQuarterSlot;
                int left = 0;
                highlightRect.left = left;
                highlightRect.right = right;
                highlightRect.top = top;
                highlightRect.bottom = bottom;
                canvas.drawRect(highlightRect, overlayPaint);
                break;
              }
              case SETTINGS: {
                int top = drawThread.threeQuarterSlot;
                int right = drawThread.iconWidth << 1;
                int bottom = state.screenHeight;
                int left = 0;
                highlightRect.left = left;
                highlightRect.right = right;
                highlightRect.top = top;
                highlightRect.bottom = bottom;
                canvas.drawRect(highlightRect, overlayPaint);
                break;
              }
              case NONE: {
                break;
              }
              default: {
                break;
              }
            }

            // Icons sit at x = iconWidth / 2, centred in the double-width column, with vertical
            // centres at 1/8, 3/8, 5/8 and 7/8 of the height. At a height of 1600 those are 200,
            // 600, 1000 and 1400, one per row band.
            canvas.drawBitmap(iconTop, iconWidth / 2, (state.screenHeight / 8) - (iconWidth / 2), iconPaint);
            canvas.drawBitmap(iconUpper, iconWidth / 2, (state.screenHeight * 3 / 8) - (iconWidth / 2), iconPaint);
            canvas.drawBitmap(iconLower, iconWidth / 2, (state.screenHeight * 5 / 8) - (iconWidth / 2), iconPaint);
            canvas.drawBitmap(iconBottom, iconWidth / 2, (state.screenHeight * 7 / 8) - (iconWidth / 2), iconPaint);

            // Track FPS
            frameCount++;
            long now = System.currentTimeMillis();
            // Every window longer than one second records its frame count as fps and starts a new
            // window.
            if (now - lastFpsTime > 1000) {
              totalFrames += frameCount;
              fps = frameCount;
              frameCount = 0;
              lastFpsTime = now;
              if (!hintShown) {
                // A window counts as slow if it drew under 18 frames or if fewer than 18 frames
                // have been drawn in total; any other window resets the streak.
                if (fps < 18 || totalFrames < 18) idleFrames++;
                else idleFrames = 0;
                // After five slow windows in a row while the controller is visible, the choice
                // dialog opens once. state.ready outlives this thread, so a thread created for a
                // new surface does not open it again.
                if (idleFrames >= 5 && state.visible) {
                  if (!state.ready) {
                    SensorFragment host = state.host;
                    TypedArray array = (host.getActivity() != null ? host.getActivity().getResources()
                        : EIApplication.instance.getResources()).obtainTypedArray(host.getLayoutId());
                    String label = array.getString(23);
                    array.recycle();
                    // The label is entry 23 of the typed array, and the dialog is made
                    // non-cancelable.
                    host.delegate.createChoiceDialog(label, host).cancelable = false;
                    state.ready = true;
                  }
                  hintShown = true;
                }
              }
            }
          }
        } finally {
          // A frame is posted only when a canvas was actually locked, which pairs every lock with
          // exactly one unlock.
          if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
          }
        }
      }
    }

  }

}
