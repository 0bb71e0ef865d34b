/*
 * Turns a local broadcast that carries a push payload into an Observable result. sendPushBroadcast
 * posts an intent whose action is the id, and waitForPush registers a receiver for that same
 * action. The stream emits LoadingResult first, then either a SuccessResponse with the payload or
 * a FailedResult when the extra is missing, and then completes. An optional 20-second timer tracks
 * an analytics event and sends two heartbeat broadcasts, and whether that timer has fired when the
 * push arrives decides which analytics action is logged. If nothing arrives within timeoutSeconds,
 * the receiver is unregistered, device network details are logged and FailedResult with errorCode
 * 20001 is emitted.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

open class PushWaiter(internal val context: Context, internal val id: String) : CachedRequests() {

    /**
     * The intent action is the waiter's id, so only waitForPush streams built with the same id
     * receive it, and the payload travels under the PUSH_EXTRA key.
     */
    fun sendPushBroadcast(push: String) {
        val i = Intent(id)
        i.putExtra("PUSH_EXTRA", push)
        LocalBroadcastManager.getInstance(context).sendBroadcast(i)
    }

    fun waitForPush(timeoutSeconds: Long, shouldResetHeartbeat : Boolean): Observable<StreamResult> {
        // Declared outside create so the doOnComplete and onErrorReturn stages can reach the
        // receiver; both stay null until the stream is subscribed.
        var broadcastReceiver: BroadcastReceiver? = null
        var heartbeatResetTimer: Disposable? = null

        val request = Observable.create<StreamResult> { emitter ->
            emitter.onNext(LoadingResult())

            broadcastReceiver = object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The receiver unregisters itself on its first delivery, so one subscription
                    // handles at most one push.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)

                    // A missing extras bundle and a missing PUSH_EXTRA string both fall through to
                    // the run branch below.
                    intent.extras?.getString("PUSH_EXTRA")?.let {
                        //Check to see if the heartbeat timer has fired
                        if (heartbeatResetTimer?.isDisposed == true) {
                            // A timer subscription reports disposed once it has fired, so this
                            // logs the heartbeat action when the push came after the 20-second
                            // mark; with no timer the safe call gives null and the else branch
                            // runs.
                            val category = AppContext.instance.getString(R.string.security_category)
                            val action = AppContext.instance.getString(R.string.security_heartbeat_action)
                            showSecurityAlert(category, action)
                        }
                        else {
                            // The push arrived before the timer fired, so cancelling it stops the
                            // alert and the heartbeat broadcasts.
                            heartbeatResetTimer?.dispose()
                        }

                        // Completing here makes the emitter run the cancellable below and the
                        // doOnComplete cleanup.
                        val success = SuccessResponse(it)
                        emitter.onNext(success)
                        emitter.onComplete()
                    } ?: run {
                        // The missing payload ends the stream with a FailedResult value rather
                        // than an error, so the timeout handler is not involved.
                        val message = StringFormatter("Security - Push received by service {service} is null.")
                                .arg("service", id)
                                .format()
                                .toString()

                        AnalyticsTracker.reportError(message, LogLevel.WARNING)
                        val error = FailedResult()
                        emitter.onNext(error)
                        emitter.onComplete()
                    }
                }
            }

            // Registered only on subscription, so a push broadcast sent before subscribing is
            // never seen.
            broadcastReceiver?.let {
                LocalBroadcastManager.getInstance(context).registerReceiver(
                        it, IntentFilter(id))
            }

            //Send the heartbeat broadcasts after 20 seconds while the push is still awaited
            if (heartbeatResetTimer == null && shouldResetHeartbeat) {
                // The null check stops a later subscription from starting a second timer. Example:
                // with timeoutSeconds 15 the timeout disposes upstream first, the cancellable
                // disposes this timer, and no heartbeat is sent.
                heartbeatResetTimer = Observable.timer(20L, TimeUnit.SECONDS, AppSchedulers.scheduler())
                        .subscribe {
                            val category = AppContext.instance.getString(R.string.security_category)
                            val action = AppContext.instance.getString(R.string.security_heartbeat_alert_action)
                            showSecurityAlert(category, action)

                            // These use context.sendBroadcast, which is system-wide, unlike the
                            // LocalBroadcastManager used for the push itself.
                            context.sendBroadcast(Intent("com.google.android.intent.action.GTALK_HEARTBEAT"))
                            context.sendBroadcast(Intent("com.google.android.intent.action.MCS_HEARTBEAT"))
                        }
            }

            // Runs on downstream disposal, on timeout and after completion, unregistering the
            // receiver and stopping the timer.
            emitter.setCancellable {
                broadcastReceiver?.let {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                }
                heartbeatResetTimer?.dispose()
            }
        }.timeout(timeoutSeconds, TimeUnit.SECONDS)
                .doOnComplete {
                    broadcastReceiver?.let {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                    }
                }
                .onErrorReturn {
                    // Every upstream error, including the TimeoutException raised when
                    // timeoutSeconds pass without completion, becomes this FailedResult, so
                    // subscribers get a value instead of onError.
                    broadcastReceiver?.let {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                    }
                    logTimeoutDetails(this, id)
                    FailedResult(errorCode = 20001)
                }

        return request
    }

    companion object {

        /**
         * A null action is tracked as an empty string.
         */
        private fun showSecurityAlert(category : String, action: String?) {
            val screenName = AppContext.instance.getString(R.string.security_screen)
            AnalyticsTracker.trackEvent(screenName, category, action ?: "")
        }

        /**
         * Sends one warning report and three analytics events under the timeout category: first
         * with no action, then the network name and then the operator name filled into their
         * templates.
         */
        private fun logTimeoutDetails(pushWaiter: PushWaiter, id: String) {
            val message = StringFormatter("Security - Push reception timeout for service {service}.")
                    .arg("service", id)
                    .format()
                    .toString()

            val mobileString = AppContext.instance.getText(R.string.push_waiter_mobile_details)
            val mobileDetails = StringFormatter(mobileString)
                    .arg("network", TelephonyInfo.networkName())
                    .format()
                    .toString()

            val operatorString = AppContext.instance.getText(R.string.push_waiter_operator_details)
            val operatorDetails = StringFormatter(operatorString)
                    .arg("operator", TelephonyInfo.operatorName())
                    .format()
                    .toString()

            AnalyticsTracker.reportError(message, LogLevel.WARNING)

            val category = AppContext.instance.getString(R.string.security_timeout_category)
            showSecurityAlert(category, null)

            showSecurityAlert(category, mobileDetails)
            showSecurityAlert(category, operatorDetails)
        }
    }
}
