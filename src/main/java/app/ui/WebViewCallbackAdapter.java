/*
 * Base PageListener whose callbacks do nothing, so subclasses override only the ones they need.
 * onReceivedError, onPageStarted and onLoadResource are final and always ignored. By default
 * shouldOverrideUrl returns false and getHostFragment returns null.
 */
package app.ui;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public abstract class WebViewCallbackAdapter implements ObservableWebView.PageListener {
   @Override
   public void onPageLoaded(WebView wv, boolean success, String result) {
   }

   @Override
   public final void onReceivedError(WebView webView, WebViewErrorInfo error, TextWrapper details) {
   }

   @Override
   public final void onPageStarted(WebView webView) {
   }

   @Override
   public final void onLoadResource(WebView webView, String url) {
   }

   @Override
   public void onProgressChanged(WebView wv, int percent) {
   }

   @Override
   public boolean shouldOverrideUrl(WebView wv, String url) {
      return false;
   }

   @Override
   public Fragment getHostFragment() {
      return null;
   }
}
