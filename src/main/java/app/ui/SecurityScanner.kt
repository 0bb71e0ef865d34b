/*
 * Runs the device integrity scan as an observable and reports it to analytics. runSecurityCheck
 * runs ScanCallable under a 5000 ms timeout, tracks timeouts, and swaps any error for an empty
 * CustomDataHolder via ScanErrorHandler. The map step then reports the elapsed time and sets two
 * user properties. When any flag is set, it also sends an error report and an event, and it ends
 * by wrapping the holder in a SuccessResponse.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SecurityScanner {

    /**
     * Executes a security check with a 5 second timeout and reports the result to analytics.
     * @return An [Observable] emitting the result of the check; an empty [CustomDataHolder] is used when the check fails.
     */
    fun runSecurityCheck(): Observable<StreamResult> {
        // Taken when the observable is built rather than when it is subscribed, so any delay
        // before subscription counts toward the reported time.
        val start = System.currentTimeMillis()
        // fromCallable defers the scan until subscription; if no result arrives within 5000 ms,
        // the timeout signals a TimeoutException.
        return Observable.fromCallable(ScanCallable)
            .timeout(5000, TimeUnit.MILLISECONDS, AppSchedulers.background())
            .doOnError(Consumer<Throwable> { throwable: Throwable? ->
                if (throwable is TimeoutException) {
                    // Only timeouts are tracked here; every error still reaches the fallback
                    // below.
                    AnalyticsTracker3.trackEventWithDefaults(
                        AppContext.getInstance().getString(R.string.analytics_category_root_detection),
                        AppContext.getInstance().getString(R.string.analytics_label_timeout),
                        AppContext.getInstance().getString(R.string.analytics_label_timeout), null, null, null, 8 or 16 or 32)
                }
            })
            .onErrorResumeNext(ScanErrorHandler)
            .map(object : Function<CustomDataHolder, StreamResult> {
                override fun apply(o: CustomDataHolder): SuccessResponse {
                    val end = System.currentTimeMillis()
                    val time = end - start
                    // Floors to a 500 ms bucket: 1234 ms gives 1000, which is reported as the
                    // range 1000 to 1500.
                    val discrete = (time / 500L) * 500L
                    AnalyticsTracker3.trackEventWithDefaults(
                        AppContext.getInstance().getString(R.string.analytics_category_root_detection),
                        AppContext.getInstance().getString(R.string.analytics_action_time_to_detect),
                        StringFormatter(AppContext.getInstance().getText(R.string.root_detection_time_interval))
                            .arg("low", discrete.toString())
                            .arg("high", (discrete + 500L).toString())
                            .format()
                            .toString(), null, null, null, 8 or 16 or 32)

                    AnalyticsTracker3.setUserProperty2("user_root", o.flagSecondary.toString())
                    AnalyticsTracker3.setUserProperty2("user_emulator", o.flagTertiary.toString())

                    // The first set flag in the order tertiary, secondary, quaternary, primary
                    // picks both the detection label and the attached data.
                    if (o.flagTertiary || o.flagSecondary || o.flagPrimary || o.flagQuaternary) {
                        val template = StringFormatter(AppContext.getInstance().getText(R.string.root_detection_exception)).arg("detection", AppContext.getInstance()
                            .getString(if (o.flagTertiary) R.string.root_detection_debugger else (if (o.flagSecondary) R.string.root_detection_root else (if (o.flagQuaternary) R.string.root_detection_override else R.string.root_detection_hook_frida))))
                            .format()
                            .toString()
                        // For example, tags a=1 and b=2 give "a:1; b:2"; with only flagPrimary
                        // set, the data is empty.
                        val dataPrefix = if (o.flagTertiary) {
                            val values = ArrayList<String?>(o.tags.entries.size)
                            for ((key, value) in o.tags) {
                                values.add("$key:$value")
                            }
                            values.joinToString("; ")
                        }
                        else (if (o.flagSecondary) o.extraDataString() else (if (o.flagQuaternary) o.customFieldsString() else ""))
                        // Never thrown; it only carries the data string into the error report and
                        // the event label.
                        val exception = Exception(dataPrefix)

                        AnalyticsTracker3.sendErrorReport(
                            "$template \n ${exception.message}", LogLevel.INFO,
                            exception
                        )
                        AnalyticsTracker3.trackEventWithDefaults(
                            AppContext.getInstance().getString(R.string.analytics_category_root_detection),
                            template,
                            exception.message ?: "", null, null, null, 8 or 16 or 32)
                    }
                    // Also wraps the fallback holder produced after an error.
                    return SuccessResponse(o)
                }
            })
    }

}
