package app.ui

import android.os.Bundle
import io.reactivex.Observable

/** The stream a feature launcher answers for the event (its getFeatureObservable), as one result type. */
@Suppress("UNCHECKED_CAST")
fun FeatureLauncher.Companion.observe(launcher: FeatureLauncher, event: FeatureEvent, bundle: Bundle?): Observable<StreamResult> =
    launcher.getFeatureObservable(event, bundle) as Observable<StreamResult>
