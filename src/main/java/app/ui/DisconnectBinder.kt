/*
 * Wires the disconnect button of each resumed activity, if its layout has one, to a session-info
 * request whose updates trigger the disconnect, followed by an analytics event. The click handler
 * builds the stream by hand from RxJava internals, registers it with StreamCache under a fixed key
 * and then reports which screen the disconnect came from.
 */
package app.ui

import android.app.Activity
import android.view.View
import com.cic_prod.bad.R
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins

class DisconnectBinder : LifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Every resume sets the listener again, replacing the previous one rather than adding a
        // second.
        activity.findViewById<View?>(R.id.disconnect)?.let { disconnectButton ->
            disconnectButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SessionCategory.logInfo("DisconnectButtonComponent has been pressed")

                    // request the session info, map the response and handle each update
                    ReviewSessionManager()
                    val sessionKey = StreamKey("UPDATE_SESSION_INFO_STREAM_ID")
                    val sessionInfo = ReviewSessionManager.getSessionInfoStream()
                    val mapper = ReviewSessionManager.ReviewResponseMapper
                    if (mapper == null) {
                        throw NullPointerException("mapper is null")
                    }
                    // The session-info stream is mapped and passed through
                    // RxJavaPlugins.onAssembly, so any assembly hook registered with RxJava
                    // applies as it would to an operator built through the public API.
                    var mappedInfo: Observable<StreamResult> = MapOperator(sessionInfo, mapper)
                    mappedInfo = RxJavaPlugins.onAssembly(mappedInfo)
                    val noError = Functions.emptyConsumer<Throwable>()
                    val noAction = Functions.EMPTY_ACTION
                    // ReviewSessionManager.DisconnectAfterUpdate runs for each emitted item;
                    // errors and completion get no-op handlers here.
                    val updatedInfo = ObservableDoOnEach(mappedInfo, ReviewSessionManager.DisconnectAfterUpdate, noError, noAction, noAction)
                    StreamCache.subscribeWithDefaults(CachedStream(sessionKey, updatedInfo))

                    if (activity is ProfileActivity) {
                        AnalyticsTracker3.sendEvent("Navigation", "Clic", "Deconnexion", "Accueil Mon Profil",
                            "Profil", "Profil")
                    } else {
                        AnalyticsTracker3.sendEvent("Identification", "Deconnexion", "Confirmation", "Menu Plus",
                            "MenuPlus", "MenuPlus")
                    }
                }
            })
        }
    }
}
