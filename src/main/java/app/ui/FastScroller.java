/*
 * Holds the geometry, fade state and section data for a fast-scroll thumb drawn over a ListView. A
 * state number moves from 1 (fading in) to 2, then 3 (held, then fading out), then 0 (hidden).
 * setState and a Handler drive these changes: while fading, the Handler reposts message 0 about
 * every 10 ms and invalidates the list so it redraws with the new thumbAlpha. Section labels come
 * from the adapter when it implements SectionIndexer. isPointInThumb reads thumbRect, which the
 * constructor leaves null.
 */
package app.ui;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public final class FastScroller {

    final float density;
    final float scaledDensity;

    final float thumbMinHeight;
    final float thumbPadding;
    final float thumbSpacing;

    /**
     * State codes: 0 hidden, 1 fading in, 2 fully shown, 3 shown and then fading out.
     */
    int state = 0;
    int pendingState = -1;

    float thumbAlpha;

    boolean isDragging = false;
    RectF thumbRect;
    int thumbOffset;

    ListView listView = null;

    SectionIndexer sectionIndexer = null;

    String[] sections = null;

    int scrollPosition;

    final Handler animationHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch(state) {
                case 0:
                    break;
                case 1:
                    // Each tick closes 20% of the gap to full alpha: 0.2, 0.36, 0.488 and so on.
                    // Alpha passes 0.9 on the eleventh tick, then snaps to 1 and the state becomes
                    // 2.
                    thumbAlpha += (1.0f - thumbAlpha) * 0.2;
                    if(thumbAlpha > 0.9) {
                        thumbAlpha = 1.0f;
                        setState(2);
                    }
                    listView.invalidate();
                    animationHandler.removeMessages(0);
                    animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 10);
                    break;
                case 2:
                    // State 2 lasts one tick. The message posted by the fade-in branch lands here,
                    // and setState(3) arms the 3000 ms hold before fading out.
                    setState(3);
                    break;
                case 3:
                    // Each tick removes 20% of the current alpha, so from 1 it drops below 0.1 on
                    // the eleventh tick and the thumb becomes hidden.
                    thumbAlpha -= thumbAlpha * 0.2;
                    if(thumbAlpha < 0.1) {
                        thumbAlpha = 0f;
                        setState(0);
                    }
                    listView.invalidate();
                    animationHandler.removeMessages(0);
                    animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 10);
                    break;
            }
        }
    };

    public FastScroller(Context context, ListView listView) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        ListAdapter adapter = listView.getAdapter();
        if(adapter != null && adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // The cast requires that getSections really returns a String array; any other array
            // type throws here.
            sections = (String[]) sectionIndexer.getSections();
        }

        // Sizes given in dp become pixels: at density 2 the minimum thumb height is 40 px, the
        // padding 20 px and the spacing 10 px.
        thumbMinHeight = 20 * density;
        thumbPadding = 10 * density;
        thumbSpacing = 5 * density;
    }

    final boolean isPointInThumb(float x, float y) {
        // Only the left edge and the vertical span are tested, so any x at or right of
        // thumbRect.left counts as a hit.
        return x >= thumbRect.left && y >= thumbRect.top && y <= thumbRect.top + thumbRect.height();
    }

    final void setState(int state) {
        // Values outside 0 to 3 are ignored and leave the state unchanged.
        if(state >= 0 && state <= 3) {
            this.state = state;
            switch(state) {
                case 0:
                    animationHandler.removeMessages(0);
                    break;
                case 3:
                    // Entering 3 resets alpha to full and schedules the first fade-out tick 3000
                    // ms later; entering 3 again restarts that wait.
                    thumbAlpha = 1.0f;
                    animationHandler.removeMessages(0);
                    animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 3000);
                    break;
                case 1:
                    thumbAlpha = 0.0f;
                    animationHandler.removeMessages(0);
                    // Entering 1 starts from fully transparent and posts a tick for right now, so
                    // the fade-in begins on the next loop.
                    animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis());
                    break;
                case 2:
                    animationHandler.removeMessages(0);
                    break;
            }
        }
    }

    final int getSectionIndexAt(float y) {
        if(sections == null || sections.length == 0) {
            return 0;
        } else if(y < thumbRect.top + thumbPadding) {
            return 0;
        } else if(y >= (thumbRect.top + thumbRect.height()) - thumbPadding) {
            return sections.length - 1;
        } else {
            // The band inside the padding is split into equal slices, one per section. With top 0,
            // height 220, padding 10 and 4 sections, each slice is 50 px, so y 75 gives (75 - 10)
            // / 50 = 1.3, which becomes 1.
            return (int) ((y - thumbRect.top - thumbPadding) / ((thumbRect.height() - thumbPadding * 2F) / (float) sections.length));
        }
    }
}
