/*
 * A full-screen push error that watches connectivity while it is shown, so that a retry can record
 * whether the device switched network type. The broadcast receiver is registered on the activity
 * in onCreate and unregistered in onDestroy. It sets networkChanged, and onPrimaryAction turns
 * that into a cached boolean under HAS_NETWORK_CHANGED_CACHE_ID before invoking
 * networkChangedListener. bindViews makes the action text open the wireless settings, or the
 * general settings when that is not possible.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen error shown when a push request fails because of the network.
 */
@ScreenConfig(titleRes = R.string.re_push_request_error_screen_title)
class NetworkPushErrorFragment : FullScreenErrorFragment() {

    /**
     * Becomes true only after a connected network of a different type is seen; onPrimaryAction
     * resets it to false once it has cached true.
     */
    private var networkChanged: Boolean? = false
    private var connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        private var lastNetworkInfo: NetworkInfo? = null

        // Seeded with the network that is active when the fragment is constructed, so the first
        // broadcast compares against it.
        init {
            val cm = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            lastNetworkInfo = cm?.activeNetworkInfo
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = cm?.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                val last = lastNetworkInfo
                // Example: the error appears on mobile data, then Wi-Fi connects; the types
                // differ, so networkChanged becomes true. If a disconnect leaves no active
                // network, the null is stored as last, and reconnecting even to the same type also
                // counts.
                if (last == null || last.type != networkInfo.type) {
                    networkChanged = true
                }
            }
            lastNetworkInfo = networkInfo
        }
    }

    companion object {
        fun newInstance(
            message: String,
            error: ErrorResponse,
            errorAction: (ErrorResponse) -> Unit,
            messageProvider: ((ErrorResponse) -> String?)?): RetryErrorFragment {
            // The primary button gets a label only when mobile confirmation is not required;
            // otherwise null is passed for it.
            val primaryText = if (!RequestBuilder().isMobileConfirmationRequired()) {
                App.instance.getString(R.string.re_push_request_error_primary_action)
            } else {
                null
            }
            return factory.createWithMessage(NetworkPushErrorFragment::class.java,
                message, error,
                errorAction,
                messageProvider, primaryText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun bindViews(rootView: View?) {
        super.bindViews(rootView)
        val action = rootView?.findViewById<TextView>(R.id.action) ?: return
        val text: String
        val intent: Intent
        // fall back to the general settings when the wireless settings can't be opened
        if (context.canHandleIntent(Intent(Settings.ACTION_WIRELESS_SETTINGS))) {
            text = App.instance.getString(R.string.re_push_request_error_action_text)
            intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        } else {
            text = App.instance.getString(R.string.re_push_request_error_action_text_settings)
            intent = Intent(Settings.ACTION_SETTINGS)
        }
        action.text = text
        TextStyler.applyLinkSpan(action)
        action.setOnClickListener {
            TapTracker.showTapMessage(App.instance.getString(R.string.re_tap_message_go_settings))
            context.startActivitySafely(intent)
        }
    }

    override fun onPrimaryAction() {
        TapTracker.showTapMessage(App.instance.getString(R.string.re_tap_message_network_retry))

        if (networkChanged == true) {
            TapTracker.showTapMessage(App.instance.getString(R.string.re_tap_message_mobile_confirmation))
            // The flag is written on every retry, so a retry without a change overwrites an
            // earlier true with false.
            RequestBuilder().cache.cache.lruCache.put(CacheKey("HAS_NETWORK_CHANGED_CACHE_ID"), true)
            networkChanged = false
        } else {
            RequestBuilder().cache.cache.lruCache.put(CacheKey("HAS_NETWORK_CHANGED_CACHE_ID"), false)
        }

        networkChangedListener?.invoke(error)
    }

    override fun closeActivity() {
        TapTracker.showTapMessage(App.instance.getString(R.string.re_tap_message_network_error_close))
        activity?.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_security_push_error_fullscreen
    }

    override fun onDestroy() {
        (activity as? AppCompatActivity)?.unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

}
