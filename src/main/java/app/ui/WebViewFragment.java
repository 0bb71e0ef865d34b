/*
 * Hosts an ObservableWebView that loads either a URL or an HTML string, applying JavaScript, DOM
 * storage and zoom settings for each load. A load requested before the view exists is kept in the
 * pending fields and replayed by createContentView once the view is inflated. The fragment
 * registers itself once as a page listener and hides the progress view when a page finishes. It
 * forwards pause, resume and destroy to the web view, and sends tel, mailto, geo, store and PDF
 * links to external activities.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

import java.util.AbstractMap;
import java.util.HashMap;

import org.acra.ACRA;

public abstract class WebViewFragment extends BaseFragment implements ObservableWebView.PageListener {
    /**
     * Settings stored alongside a pending load and replayed by createContentView. Each new request
     * made before the view exists overwrites the previous values.
     */
    private boolean javaScriptEnabled = false;
    private boolean domStorageEnabled = false;
    private boolean zoomEnabled = false;
    /**
     * If both pending fields are set, createContentView loads and clears only the HTML, and the
     * URL stays stored.
     */
    private String pendingUrl = null;
    private String pendingHtml = null;
    private ObservableWebView webView = null;
    private View progressView = null;

    public final ObservableWebView getWebView() {
        return this.webView;
    }

    public int getLayoutId() {
        return R.layout.lisa_webview_layout;
    }

    private void injectJavascriptInterfaces() {
        // No interfaces are registered, so nothing is exposed to page scripts.
        AbstractMap<String, Object> javascriptInterfaces = new HashMap<>();
        for (String name : javascriptInterfaces.keySet()) {
            this.webView.addJavascriptInterface(javascriptInterfaces.get(name), name);
        }
    }

    /**
     * Applies the settings and loads at once when the web view exists; otherwise it only stores
     * them. Display zoom controls are always hidden, and turning zoom off also turns off overview
     * mode and wide viewport.
     */
    public final void loadUrl(String url, boolean javaScriptEnabled, boolean domStorageEnabled, boolean zoomEnabled) {
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            if (javaScriptEnabled) {
                injectJavascriptInterfaces();
            }
            this.webView.getSettings().setDomStorageEnabled(domStorageEnabled);
            this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
            this.webView.getSettings().setDisplayZoomControls(false);
            this.webView.getSettings().setSupportZoom(zoomEnabled);
            this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
            this.webView.getSettings().setUseWideViewPort(zoomEnabled);
            // Colour 0 is fully transparent, so the layout behind the page shows through.
            this.webView.setBackgroundColor(0);
            // The check stops the fragment from being registered twice when several loads happen
            // on the same view.
            if (!this.webView.listeners.contains(this)) {
                this.webView.listeners.add(this);
            }
            this.webView.loadUrl(url);
            return;
        }
        this.pendingUrl = url;
        this.javaScriptEnabled = javaScriptEnabled;
        this.domStorageEnabled = domStorageEnabled;
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Same steps as loadUrl, except the string is loaded as UTF-8 HTML with empty base and history
     * URLs.
     */
    private void loadHtml(String html, boolean javaScriptEnabled, boolean domStorageEnabled, boolean zoomEnabled) {
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            if (javaScriptEnabled) {
                injectJavascriptInterfaces();
            }
            this.webView.getSettings().setDomStorageEnabled(domStorageEnabled);
            this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
            this.webView.getSettings().setDisplayZoomControls(false);
            this.webView.getSettings().setSupportZoom(zoomEnabled);
            this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
            this.webView.getSettings().setUseWideViewPort(zoomEnabled);
            this.webView.setBackgroundColor(0);
            if (!this.webView.listeners.contains(this)) {
                this.webView.listeners.add(this);
            }
            this.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
            return;
        }
        this.pendingHtml = html;
        this.javaScriptEnabled = javaScriptEnabled;
        this.domStorageEnabled = domStorageEnabled;
        this.zoomEnabled = zoomEnabled;
    }

    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // Keeps the web view's pause and resume state in step with the fragment lifecycle.
            this.webView.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // Releases the web view when the fragment is destroyed; it must not be used
            // afterwards.
            this.webView.destroy();
        }
    }

    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Captures the web view and progress view first, because both load methods and
        // onPageLoaded depend on them, then replays any stored load.
        View root = inflater.inflate(getLayoutId(), parent, false);
        this.webView = (ObservableWebView) root.findViewById(R.id.holder_WV);
        this.progressView = root.findViewById(R.id.webview_progress_PR_layout);
        String str;
        if (this.pendingHtml != null) {
            loadHtml(this.pendingHtml, this.javaScriptEnabled, this.domStorageEnabled, this.zoomEnabled);
            this.pendingHtml = null;
        } else if (this.pendingUrl != null) {
            str = this.pendingUrl;
            loadUrl(str, this.javaScriptEnabled, this.domStorageEnabled, this.zoomEnabled);
            this.pendingUrl = null;
        }
        return root;
    }

    public final Fragment getHostFragment() {
        return this;
    }

    /**
     * Returning true tells the web view the URL was handled here; false lets the web view load it
     * normally.
     */
    public boolean shouldOverrideUrl(WebView webview, String url) {
        Object[] objArr;
        if (getHostActivity() == null) {
            // With no host activity nothing can be launched, so every navigation is blocked.
            return true;
        }
        try {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                // Strips the scheme and surrounding spaces so the remaining text goes into the
                // SEND intent's email extra. Any query part stays in that string.
                url = url.replaceFirst("mailto:", "");
                url = url.trim();
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.setType("plain/text");
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{url});
                startActivity(emailIntent);
                return true;
            } else if (url.startsWith("geo:")) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } else if (url.startsWith("https://play.google.com/store/apps/")) {
                // Store app links have their https prefix replaced by the market scheme, so the
                // store app can open them.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.replace("https://play.google.com/store/apps/", "market://"))));
                return true;
            } else if (url.endsWith(".pdf")) {
                // URLs ending in .pdf are opened in an external viewer rather than in this web
                // view.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure, such as no activity able to handle the intent, is reported as a warning
            // with the URL, and false then lets the web view load the URL itself.
            objArr = new Object[]{url};
            ReportHelper.sendReport(ACRA.getErrorReporter(), e, ReportSeverity.WARNING, String.format("Webview URL intercepted : %s but unable to handle properly", objArr));
        }
        return false;
    }

    public void onPageStarted(WebView webview) {
    }

    public void onPageLoaded(WebView webview, boolean z, String url) {
        // 8 is GONE; progressView is assigned in createContentView.
        this.progressView.setVisibility(8);
    }

    public void onProgressChanged(WebView webview, int i) {
    }

    public void onReceivedError(WebView webview, WebViewErrorInfo errorInfo, TextWrapper text) {
    }

    public void onLoadResource(WebView webview, String str) {
    }
}
