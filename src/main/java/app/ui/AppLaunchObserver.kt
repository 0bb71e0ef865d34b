/*
 * Starts a one-time push token load when an activity is created, and keeps its Disposable in a
 * companion field that PushTokenResultMapper and ResultDisposer also use. The load runs through an
 * error-handling transformer, then PushTokenResultMapper, then ResultDisposer, and is subscribed
 * on ConfigHolder.secondaryConfig.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import io.reactivex.disposables.Disposable

class AppLaunchObserver : LifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // A non-null field blocks a new load. Only disposeSubscription clears it, which happens
        // after a FailedResult, so a later activity creation retries.
        if (subscription == null) {
            RequestBuilder.isSecureEnvironment()

            // Registers the push token once; the subscription is disposed after a success or a failure
            subscription = PushTokenProvider().loadPushToken()
                    .compose(ErrorHandlingTransformer<StreamResult, StreamResult>(PowerOfTwoScale()) { result,
                                                                           times ->

                        prefetch()
                    })
                    .flatMap(PushTokenResultMapper)
                    .doOnNext(ResultDisposer)
                    .subscribeOn(ConfigHolder.secondaryConfig)
                    .subscribe()

        }
    }

    companion object {

        var subscription: Disposable? = null

        fun prefetch() {}

        fun disposeSubscription() {
            if (subscription != null) {
                subscription!!.dispose()
            }
            subscription = null
        }
    }

}
