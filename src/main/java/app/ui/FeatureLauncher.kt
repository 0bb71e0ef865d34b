/*
 * Default launcher that answers every feature request with an "unavailable feature" outcome: an
 * error-screen intent, a fallback screen class, a failed stream result, no element, or a hidden
 * view, each logged as a warning. startFeature is the one entry point that is not open. It asks
 * getFeatureIntent, which subclasses may override, for an intent. It swaps in the error-screen
 * intent when that intent is null or no installed activity resolves it, then starts the result
 * from the application context.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.cic_prod.bad.R
import java.util.concurrent.Callable
import io.reactivex.Observable

abstract class FeatureLauncher{
    fun startFeature(feature: Destination?, bundle: Bundle? = null) {
        var intent: Intent? = getFeatureIntent(feature, bundle)
        // Fall back to the error screen when no activity can handle the intent
        if (intent != null && AppHelpers.appContext().packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            intent =
                null
        }
        // Reached both when the override returned null and when resolution failed above, so either
        // case ends on the error screen.
        if (intent == null) {
            logTrace(javaClass.name)
            intent = FragmentLauncher.FACTORY.createIntent(
                FailedResult(returnMessage = EIApplication.instance.getString(R.string.unavailable_feature_error_message))
            )
        }
        // The new-task flag is needed because the activity is started from the application context
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppHelpers.appContext().startActivity(intent)
    }

    open fun getFeatureIntent(feature: Destination? = null, bundle: Bundle? = null): Intent? {
        // A null feature is logged with an empty name.
        logTrace(if(feature != null) feature.name else "")
        return FragmentLauncher.FACTORY.createIntent(
            FailedResult(
                returnMessage = EIApplication.instance.getString(R.string.unavailable_feature_error_message)
            )
        )
    }

    open fun getFeatureActivityClass(feature: FeatureTarget): Class<*> {
        logTrace(feature.name)
        return UnavailableFeature::class.java
    }

    open fun getFeatureObservable(feature: FeatureEvent, bundle: Bundle? = null): Observable<out StreamResult> {
        // fromCallable defers the log and the result until subscription, then emits one
        // FailedResult and completes.
        return Observable.fromCallable(Callable {
            logTrace(feature.name)
            FailedResult(returnMessage = EIApplication.instance.getString(R.string.unavailable_feature_error_message))
        })
    }

    open fun getFeatureElement(feature: IrccElementType, bundle: Bundle? = null): BaseItem? {
        return null
    }


    open fun callFeatureProcess(feature: AccountAnalyticsEvent, bundle: Bundle? = null) {
        logTrace(feature.name)
    }

    companion object {
        fun createElementView(element: CreditProductCardElement, context: Context) : BaseItemView {
            logTrace(element.name)
            // The view inflates the generic key-value layout but hides its root on every bind, so
            // it takes no space in a list.
            return object : BaseItemView(context, R.layout.item_generic_key_value) {
                override fun bindItem(data: Any?, extra: PagingItem?) {
                    findViewById<View>(R.id.root).visibility = View.GONE
                }
            }
        }
    }
}

/** Records that a feature was asked for and is not available in this build. */
private fun logTrace(feature: String) {
    Log.w("FeatureLauncher", "Unavailable feature: $feature")
}
