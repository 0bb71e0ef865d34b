package app.ui

import android.os.Bundle

/** The stream a feature launcher answers for the event (its getFeatureObservable), as one result type. */
@Suppress("UNCHECKED_CAST")
fun FeatureLauncher.Companion.observe(launcher: FeatureLauncher, event: FeatureEvent, bundle: Bundle?): UI<StreamResult> =
    launcher.getFeatureObservable(event, bundle) as UI<StreamResult>
