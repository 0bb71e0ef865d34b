package app.ui;

import android.webkit.WebView;

/**
 * Page events a web fragment answers (LegacyWebFragment).
 */
public interface WebFragmentCallback {
    void onPageLoaded(WebView view, boolean success, String errorCode);
}
