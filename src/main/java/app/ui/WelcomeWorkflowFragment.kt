/*
 * Web view for a welcome workflow read from the arguments. When the workflow is mandatory, the
 * body HTML of each loaded page goes to ContentCheckBridge, which finishes the activity if it
 * contains none of "<button", "<a" or "href". HTTP error codes of 400 or more also finish it. The
 * workflow's end URL counts as a completion URL in addition to those the base class accepts.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment

class WelcomeWorkflowFragment : WebViewFragment2() {

    private val workflow: WorkflowConfig? by lazy {
        arguments?.getSerializable("EXTRA_USER_WELCOME_WORKFLOW_RESPONSE") as? WorkflowConfig
    }

    /**
     * A missing workflow counts as not mandatory, so neither check runs.
     */
    private val mandatory: Boolean by lazy {
        workflow?.isMandatory ?: false
    }

    private val endUrl: String? by lazy {
        workflow?.endUrl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bridge is registered under the same name that the script in onPageLoaded calls.
        if (Build.VERSION.SDK_INT >= 17 && mandatory) {
            webView?.addJavascriptInterface(
                    ContentCheckBridge(activity),
                    "UserWelcomeWorkflowJavaScriptInterface")
        }

        webView?.let {
            val listener = object : ObservableWebView.PageListener {
                override fun onProgressChanged(view: WebView, progress: Int) {}

                override fun onPageStarted(view: WebView) {}

                override fun onPageLoaded(view: WebView, success: Boolean, url: String?) {

                    if (mandatory) {
                        // Runs after every page load, whether or not it succeeded, passing the
                        // inner HTML of the first body element to checkContent.
                        view.loadUrl("javascript:window." +
                                "UserWelcomeWorkflowJavaScriptInterface" +
                                ".checkContent(document.getElementsByTagName('body')[0].innerHTML);")
                    }
                }

                override fun onReceivedError(view: WebView, error: WebViewErrorInfo?, errorCode: TextWrapper?) {

                    error?.errorCode?.let {
                        // For example, 404 closes the screen, while 302 or a missing code does
                        // not.
                        if (mandatory && it >= 400) {
                            activity?.finish()
                        }
                    }
                }

                override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
                    return false
                }

                override fun onLoadResource(view: WebView, url: String) {}

                override fun getHostFragment(): Fragment? {
                    return null
                }
            }
            if (!it.listeners.contains(listener)) {
                it.listeners.add(listener)
            }
        }
    }

    override fun isCompletionUrl(url: String?): Boolean {
        // A null URL never matches, even when endUrl is also null.
        return super.isCompletionUrl(url) || (url != null && url == endUrl)
    }
}
