/*
 * Opens URLs in custom tabs over a bound custom tabs service connection. bindService binds to the
 * resolved package; the manager, as the connection listener, gets onTabsConnected and
 * onTabsDisconnected, which set or clear client and session, and unbindService releases
 * everything. startCustomTab builds its intent on the current session, creating one lazily once a
 * client exists, then uses a fallback intent when no package resolves, defers to a confirmation
 * dialog, or launches directly.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

class CustomTabsManager(val context: Context, var navigationListener: NavigationListener? = null) : CustomTabsConnectionListener {
    private var serviceConnection : CustomTabsServiceConnection? = null
    private var client: CustomTabsClient? = null
    private var session: CustomTabsSession? = null

    companion object {
        fun launchIntent(activity: FragmentActivity, intent: CustomTabsIntent) {
            // Uses request code 1, the same code the fallback path in startCustomTab uses.
            ActivityCompat.startActivityForResult(activity, intent.intent, 1, intent.startAnimationBundle)
        }
    }

    interface FallbackIntentFactory {
        fun createIntent(activity: Activity, url: String, title: String?, forceJavascript: Boolean) : Intent
    }

    interface NavigationListener {
        fun onNavigated()

        class FloatPoint(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)
    }

    fun unbindService(activity: Activity) {
        if (serviceConnection == null) {
            return
        }
        // Returns early when nothing is bound; clearing all three fields afterwards lets
        // bindService bind again.
        activity.unbindService(serviceConnection!!)
        client = null
        session = null
        serviceConnection = null
    }

    fun bindService(activity: Activity) {
        // A connected client means binding already succeeded.
        if (client != null) {
            return
        }
        val customTabsPackage = CustomTabsPackageHolder.resolveCustomTabsPackage(activity)

        if (customTabsPackage != null) {
            // Releases any earlier binding that has not yet connected before a new connection
            // replaces it.
            unbindService(activity)
            serviceConnection = CustomTabsConnection(this)
            CustomTabsClient.bindCustomTabsService(activity, customTabsPackage, serviceConnection!!)
        }
    }

    override fun onTabsConnected(client: CustomTabsClient?) {
        this.client = client
        client?.warmup(0)
    }

    override fun onTabsDisconnected() {
        client = null
        session = null
    }

    fun startCustomTab(activity: FragmentActivity, url: String, toolbarColor: Int?, enableToolbarActionButton: Bitmap?, title: String?, fallbackFactory: FallbackIntentFactory, forceJavascript: Boolean, dialog: ConfirmDialogFragment?, onClose: (() -> Unit)?) {
        val CTM_EXTERNAL_PACKAGE = CustomTabsPackageHolder.resolveCustomTabsPackage(activity);

        // Without a client the intent carries no session; with one, a session is created once and
        // reused, with a NavigationCallback only when a listener is set.
        if(client==null){
            session = null
        }
        else if(session==null){
            session = client?.newSession(
                if (navigationListener == null) null else NavigationCallback(navigationListener!!)
            )
        }

        var builder : CustomTabsIntent.Builder = CustomTabsIntent.Builder(session)
        val uri = Uri.parse(url)
        if (toolbarColor != null) {
            builder.setToolbarColor(toolbarColor)
        }
        val toolbarButtonColor : Int? = null;
        if (toolbarButtonColor != null) {
            builder.setSecondaryToolbarColor(toolbarButtonColor)
        }
        if (enableToolbarActionButton != null) {
            builder.setCloseButtonIcon(enableToolbarActionButton)
        }
        builder.setShowTitle(true);
        builder.enableUrlBarHiding();

        // With no resolvable package the factory's intent is used instead and the built custom tab
        // intent is discarded.
        if (CTM_EXTERNAL_PACKAGE == null) {
            val intent = fallbackFactory.createIntent(activity, url, title, forceJavascript);
            activity.startActivityForResult(intent, 1);
        }
        else {
            val intent2 = builder.build()
            intent2.intent.setPackage(CTM_EXTERNAL_PACKAGE)
            intent2.intent.data = uri

            // With a dialog, the launch waits for confirmation; cancelling runs onClose instead.
            if (dialog != null) {
                dialog.dismissListener = CustomTabsLaunchListener(this, activity, intent2, onClose) as DialogCallback
                dialog.show(activity.supportFragmentManager, null)
            } else {
                launchIntent(activity, intent2)
            }
        }
    }

}
