/*
 * Static helpers that restyle the items of an Android Menu. tintIcons and clearTint put a SRC_ATOP
 * color filter on each item's icon, walking into submenus. addStarPrefix puts '*' before each
 * title and draws the tinted icon in its place with an ImageSpan, raising the line with a
 * LineHeightSpan. removeStarPrefixDelayed later strips that '*' on the main thread. The four
 * static metrics are captured on first layout and reused by every span afterwards, so all later
 * menus share the first measurements.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.LineHeightSpan;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Timer;
import java.util.TimerTask;

public class MenuTinter {
    /**
     * -1 marks a metric not yet measured; once set, nothing here resets it.
     */
    static int topMetric = -1;
    static int iconWidth = -1;
    static int bottomMetric = -1;
    static int descentMetric = -1;

    public static void tintIcons(Menu menu, int iconColor) {
        MenuTinter.tintIconsRecursive(menu, iconColor);
    }

    /**
     * mutate keeps the new filter on this item's drawable rather than on other drawables sharing
     * the same resource state. Submenu icons are tinted with ERROR_COLOR whatever iconColor is.
     */
    private static void tintIconsRecursive(Menu menu, int iconColor) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getSubMenu() != null) {
                MenuTinter.tintIconsRecursive(item.getSubMenu(), MenuTinter.ERROR_COLOR);
            }

            Drawable iconDrawable = item.getIcon();

            if (iconDrawable != null) {
                iconDrawable.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The ImageSpan covers only the '*' (0 to 1), so the icon is drawn instead of the star, and
     * the LineHeightSpan covers the title from index 1 on. The class lock serializes this with the
     * scheduling in removeStarPrefixDelayed, but not with the timer task, which runs later outside
     * the lock.
     */
    public static void addStarPrefix(final Menu menu) {
        synchronized (MenuTinter.class) {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                Drawable iconDrawable = item.getIcon();
                SpannableStringBuilder titleBuilder = new SpannableStringBuilder()
                        .append('*')
                        .append(item.getTitle());

                final int dimensionPixelSize =
                        AppContext.instance.getResources().getDimensionPixelSize(2131165680);
                titleBuilder.setSpan(
                        new LineHeightSpan() {
                            @Override
                            public final void chooseHeight(
                                    CharSequence text,
                                    int start,
                                    int end,
                                    int spanStartVertical,
                                    int lineHeight,
                                    Paint.FontMetricsInt fm) {
                                // The first line measured fixes top, bottom and descent for every
                                // later span, and later calls only copy them in. For example,
                                // fm.top -30, fm.bottom 10 and a size of 8 give top -38 and bottom
                                // 18; ascent is left unchanged.
                                if (bottomMetric == -1) {
                                    bottomMetric = fm.bottom + dimensionPixelSize;
                                    descentMetric = fm.descent + dimensionPixelSize;
                                    topMetric = fm.top - dimensionPixelSize;
                                }
                                fm.descent = descentMetric;
                                fm.bottom = bottomMetric;
                                fm.top = topMetric;
                            }
                        },
                        1,
                        titleBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int padding = AppContext.instance.getResources().getDimensionPixelSize(2131165392);
                // Shifts the icon right by padding while keeping its intrinsic size; alignment 1
                // passed to ImageSpan is ALIGN_BASELINE.
                iconDrawable.setBounds(
                        padding,
                        0,
                        iconDrawable.getIntrinsicWidth() + padding,
                        iconDrawable.getIntrinsicHeight());
                iconDrawable
                        .mutate()
                        .setColorFilter(MenuTinter.ERROR_COLOR, PorterDuff.Mode.SRC_ATOP);

                titleBuilder.setSpan(new ImageSpan(iconDrawable, 1) {
                    @Override
                    public final int getSize(Paint paint,
                                             CharSequence text,
                                             int start, int end,
                                             Paint.FontMetricsInt fm) {
                        // The width is measured once, from the first icon plus an extra gap, and
                        // then returned for every icon whatever its own size.
                        if (iconWidth == -1) {
                            iconWidth =
                                    super.getSize(paint, text, start, end, fm) +
                                            AppContext.instance.getResources().getDimensionPixelSize(2131165679);
                        }
                        return iconWidth;
                    }
                }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                item.setTitle(titleBuilder);
            }
        }
    }

    /**
     * Schedules a one-shot task with no delay. The task cancels its timer so the timer thread can
     * end, then drops a leading '*' from each title, either directly on the main thread or posted
     * there through the shared handler. Titles without a leading star are left alone.
     */
    public static void removeStarPrefixDelayed(final Menu menu) {
        synchronized (MenuTinter.class) {
            long TIME_DELAY = 0L;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    timer.cancel();
                    Runnable r = new Runnable() {
                        public void run() {
                            for (int i = 0; i < menu.size(); i++) {
                                MenuItem item = menu.getItem(i);
                                CharSequence title = item.getTitle();
                                if (!TextUtils.isEmpty(title) && title.charAt(0) == '*') {
                                    item.setTitle(title.subSequence(1, title.length()));
                                }
                            }
                        }
                    };

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        r.run();
                    } else {
                        // lazily create the shared main-thread handler
                        if (KeyValuePair.mainHandler == null) {
                            KeyValuePair.mainHandler = new Handler(Looper.getMainLooper());
                        }
                        KeyValuePair.mainHandler.post(r);
                    }
                }
            }, TIME_DELAY);
        }
    }

    /**
     * Clears by tinting with DEFAULT_COLOR_FILTER rather than removing the filter, so icons keep a
     * color filter afterwards; submenu icons still get ERROR_COLOR.
     */
    public static void clearTint(Menu menu) {
        MenuTinter.tintIconsRecursive(menu, MenuTinter.DEFAULT_COLOR_FILTER);
    }

    /**
     * Colors are packed ARGB ints handed to setColorFilter.
     */
    private static final int ERROR_COLOR = -13684945;
    private static final int DEFAULT_COLOR_FILTER = -1;
}
