/*
 * Holds optional map LatLngBounds and a helper for StreamResult streams. The two-point constructor
 * builds the bounds from the southwest and northeast points' latLng, and the empty constructor
 * leaves bounds null.
 */
package app.ui

import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Observable
import io.reactivex.subjects.Subject

class BoundsBuilder {
    @JvmField
    var bounds:LatLngBounds?=null

    constructor(southwest:MapPoints.MapPoint,northeast:MapPoints.MapPoint){

        bounds = LatLngBounds(southwest.latLng,northeast.latLng)
    }

    constructor() {

    }

    companion object {
        /** Completes [observable] when [stopSignal] emits and passes its errors to [errorCallback]. */
        fun subscribeWithErrorCallback(observable: Observable<out StreamResult>,
                                       stopSignal: Subject<Unit>?,
                                       errorCallback: (Throwable) -> Unit) : Observable<out StreamResult>{
            // doOnError only observes the error, so after the callback runs the error still
            // reaches downstream subscribers.
            return (if (stopSignal != null) observable.takeUntil(stopSignal) else observable).doOnError { errorCallback(it) }
        }

    }
}
