/*
 * Web view fragment variant that only swaps in its own layout resource.
 */
package app.ui

import com.cic_prod.bad.R

class HolderWebViewFragment : WebViewFragment2() {

    override fun getLayoutId(): Int {
        return R.layout.holder_webview_lyfpay
    }
}
