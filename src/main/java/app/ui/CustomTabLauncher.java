/*
 * Two unrelated roles share this class: static helpers that open a URL in a Custom Tab, and a
 * shape description passed to a RoundedRectangleContent renderer. launch resolves defaulted
 * arguments from its flag mask and hands off to launchTabs. launchTabs appends extra query
 * parameters to the URL, tints the back-arrow icon with a theme color and calls
 * CustomTabsManager.startCustomTab. The instance fields are set only through the constructor and
 * have no effect on the launch helpers.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cic_prod.bad.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTabLauncher implements ShapeSource {
    public String url;
    public AnimationKeyframes<PointF, PointF> title;
    public SizeValue colorScheme;
    public boolean showTitle;
    public boolean enableShare;

    /**
     * Bits in flags replace arguments with defaults: 4 empty title, 8 hidden title, 16 no ticket,
     * 32 no close callback, 64 session validity read from SessionManager. For example, flags 36 (4|32)
     * drops the title and close callback and keeps the rest. Other bits are not read.
     */
    public static void launch(CustomTabsManager manager, FragmentActivity activity, String url, String title, boolean showTitle, ServiceTicket ticket, Function0 onClose, boolean sessionValid, int flags) {
        String resolvedTitle = (flags & 4) != 0 ? "" : title;
        boolean resolvedShowTitle = (flags & 8) != 0 ? false : showTitle;
        ServiceTicket resolvedTicket = (flags & 16) != 0 ? (ServiceTicket) null : ticket;
        Function0 resolvedOnClose = (flags & 32) != 0 ? (Function0) null : onClose;
        // With bit 64 set, the caller's sessionValid argument is replaced by the current
        // SessionManager validity.
        if ((flags & 64) != 0) {
            SessionManager.Companion companion = SessionManager.Companion;
            sessionValid = SessionManager.Companion.isValid();
        }
        launchTabs(manager, activity, url, resolvedTitle, resolvedShowTitle, resolvedTicket, resolvedOnClose, sessionValid);
    }

    /**
     * manager, fragmentActivity and url must be non-null; title, ticket and onClose may be null.
     */
    private static void launchTabs(CustomTabsManager manager, FragmentActivity fragmentActivity, String url, String title, boolean showTitle, ServiceTicket ticket, Function0<Unit> onClose, boolean sessionValid) {
        Intrinsics.checkNotNullParameter(manager, "");
        Intrinsics.checkNotNullParameter(fragmentActivity, "");
        Intrinsics.checkNotNullParameter(url, "");
        // decodeResource returns null when the drawable cannot be decoded as a bitmap, for example
        // a vector resource, and the not-null check below then throws.
        Bitmap decodedIcon = BitmapFactory.decodeResource(fragmentActivity.getResources(), R.drawable.ic_arrow_back);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        UrlParser.UrlParserCompanion parserCompanion = UrlParser.companion;
        // Parameters from UrlParser for CUSTOM_TAB mode are appended after any already in url, so
        // a repeated key appears twice; for url p?a=1 and map {b=2} the result is p?a=1&b=2.
        HashMap<String, String> queryParams = parserCompanion.buildQueryParams(url, BrowserMode.CUSTOM_TAB);
        // A null map leaves the URL as parsed and rebuilt, without extra parameters.
        if (queryParams != null) {
            Iterator iterator = ((Map) queryParams).entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }

        String finalUrl = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(finalUrl, "");
        // Both color resource ids are resolved against the manager's context, not the activity.
        int toolbarColor = ContextCompat.getColor(manager.getContext(), 2131099742);
        Intrinsics.checkNotNullExpressionValue(decodedIcon, "");
        int iconColor = ContextCompat.getColor(manager.getContext(), 2131099743);
        Intrinsics.checkNotNullParameter(decodedIcon, "");
        // SRC_IN keeps the icon's alpha but replaces its color with iconColor, drawn into a new
        // ARGB_8888 bitmap of the same size, so the decoded bitmap itself is not altered.
        Paint tintPaint = new Paint();
        tintPaint.setColorFilter((ColorFilter)(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)));
        Bitmap tintedIcon = Bitmap.createBitmap(decodedIcon.getWidth(), decodedIcon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedIcon);
        canvas.drawBitmap(decodedIcon, 0.0F, 0.0F, tintPaint);
        Intrinsics.checkNotNullExpressionValue(tintedIcon, "");
        CustomTabsManager.FallbackIntentFactory fallbackFactory = (CustomTabsManager.FallbackIntentFactory)(new FileDataSource.IntentFactory());
        // toolbarColor is boxed for the call; the slot after showTitle receives null.
        manager.startCustomTab(fragmentActivity, finalUrl, Integer.valueOf(toolbarColor), tintedIcon, title, fallbackFactory, showTitle, null, onClose);
    }

    public CustomTabLauncher(String url, AnimationKeyframes<PointF, PointF> title, SizeValue colorScheme, boolean showTitle, boolean enableShare) {
        this.url = url;
        this.title = title;
        this.colorScheme = colorScheme;
        this.showTitle = showTitle;
        this.enableShare = enableShare;
    }

    public CustomTabLauncher() {
    }

    @Override
    public final Renderer createRenderer(RenderContext renderContext, BaseLayer layer) {
        // Each call builds a new RoundedRectangleContent, passing this instance as its shape
        // description.
        return new RoundedRectangleContent(renderContext, layer, this);
    }
}
