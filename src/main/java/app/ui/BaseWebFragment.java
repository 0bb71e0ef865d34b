/*
 * A fragment that shows one web view: loadUrl either applies the settings and loads at once or,
 * when no view exists yet, stores the URL and three flags, which createContentView then replays
 * through loadUrl. The fragment registers itself as the view's page listener and passes its own
 * resume, pause and destroy on to the view. When a page finishes loading, the progress view is
 * hidden.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

/**
 * BaseFragment2 that hosts an ObservableWebView (id holder_WV) in the layout given by
 * getWebLayoutId. A load asked for before the view exists is kept and run once the view is made.
 */
public abstract class BaseWebFragment extends BaseFragment2 implements ObservableWebView.PageListener {
    private ObservableWebView webView;
    private View progressView;
    private String pendingUrl;
    private boolean javaScriptEnabled, domStorageEnabled, zoomEnabled;

    public abstract int getWebLayoutId();

    public final ObservableWebView getWebView() {
        return webView;
    }

    public final void loadUrl(String url, boolean javaScriptEnabled, boolean domStorageEnabled, boolean zoomEnabled) {
        if (webView == null) {
            // Only the latest early call is kept: a second loadUrl before the view exists
            // overwrites the URL and flags of the first.
            pendingUrl = url;
            this.javaScriptEnabled = javaScriptEnabled;
            this.domStorageEnabled = domStorageEnabled;
            this.zoomEnabled = zoomEnabled;
            return;
        }
        // The settings are reapplied on every direct call, so each load uses the flags passed with
        // it rather than those of an earlier load.
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.getSettings().setDomStorageEnabled(domStorageEnabled);
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        // The on-screen zoom buttons stay hidden even when zoom is enabled, so pinch zoom works
        // without them.
        webView.getSettings().setDisplayZoomControls(false);
        // The contains check stops a repeated loadUrl from registering the fragment twice, which
        // would deliver each page event twice.
        if (!webView.getListeners().contains(this)) {
            webView.getListeners().add(this);
        }
        webView.loadUrl(url);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(getWebLayoutId(), container, false);
        webView = (ObservableWebView) root.findViewById(R.id.holder_WV);
        progressView = root.findViewById(R.id.webview_progress_PR_layout);
        if (pendingUrl != null) {
            String url = pendingUrl;
            // pendingUrl is cleared before the replay, and since webView is now set, loadUrl takes
            // the direct path instead of storing the URL again.
            pendingUrl = null;
            loadUrl(url, javaScriptEnabled, domStorageEnabled, zoomEnabled);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before createContentView has made the
        // view.
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) webView.destroy();
    }

    /** The progress view is hidden once a page has loaded, whatever the result. */
    @Override
    public void onPageLoaded(WebView view, boolean success, String errorCode) {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    /** false: the WebView loads the URL itself. */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public void onReceivedError(WebView view, WebViewErrorInfo errorInfo, TextWrapper msg) {
    }

    @Override
    public void onPageStarted(WebView view) {
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }
}
