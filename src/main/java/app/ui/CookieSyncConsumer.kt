/*
 * For each SuccessResponse holding a WorkflowConfig, writes its cookies as key=value into the
 * WebView CookieManager for the host parsed from its url; anything else is ignored.
 */
package app.ui

import android.net.Uri
import android.webkit.CookieManager
import io.reactivex.functions.Consumer

object CookieSyncConsumer : Consumer<StreamResult> {

    override fun accept(t: StreamResult) {
        if (t is SuccessResponse) {
            val response = t.response as? WorkflowConfig
            val host = response?.url?.let {
                Uri.parse(it).host
            }
            response?.cookies?.forEach {
                CookieManager.getInstance().setCookie(host, "${it.key}=${it.value}")
            }
        }
    }
}
