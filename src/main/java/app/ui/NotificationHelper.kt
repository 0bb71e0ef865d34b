/*
 * Surfaces validation problems and debug reports through notifications, a report activity or a
 * snackbar. notifyWarnings posts a notification that opens SingleFragmentActivity2 with the
 * report. validateAndShowError checks a response's analytics against ErrorAnalyzer.level and
 * either replaces the screen with a report or shows a snackbar. showReportNotification offers a
 * report for the current activity. cancelNotifications removes the same two fixed notification ids
 * the posting methods use, but only when ErrorAnalyzer.isStrict is set.
 */
package app.ui

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

object NotificationHelper {
    
    @JvmStatic
    fun notifyWarnings(validationReport: ValidationReport) {
        // An empty warnings list posts nothing and builds no report.
        if (validationReport.warnings.isNotEmpty()) {
            val appContext = EIApplication.instance
            val intent = SingleFragmentActivity2.createIntent(validationReport)
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            val pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            val title = validationReport.title ?: "Spid View"
            // More than one warning picks the plural errors string, so 3 warnings give the errors
            // format with count 3, while exactly one gives the warning format.
            val titleFormat = if (validationReport.warnings.size > 1)
                R.string.spid_view_formatter_notification_validation_errors
            else
                R.string.spid_view_formatter_notification_validation_warning
            val notificationTitle =
                StringFormatter(appContext.getText(titleFormat)).put(
                    "title",
                    title
                ).put("count", validationReport.warnings.size).toString()
            // The channel is not created here; on Android 8 and later it must already exist for
            // the notification to appear.
            val builder = NotificationCompat.Builder(appContext, "SPID_DEBUG_NOTIF_CHANNEL")
                .setSmallIcon(R.drawable.spidengine_ic_flask)
                .setTicker(notificationTitle)
                .setContentTitle(notificationTitle)
                .setContentText("Tap for detail")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())

            val notificationManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A fixed id makes each new warnings notification replace the previous one instead of
            // stacking.
            notificationManager.notify(892147, builder.build())
            ErrorAnalyzer.buildReport(validationReport)
        }
    }

    @JvmStatic
    fun validateAndShowError(spidResponse: SpidResponse, fragment: Fragment): Boolean {
        // At level NONE, or when the response opts out, nothing is checked and false is returned.
        if (ErrorAnalyzer.level != ErrorAnalyzer.Severity.NONE && !spidResponse.skipValidation) {
            // A SpidView is valid only with non-empty analytics that are all valid. Null tabViews,
            // or any other content type, yields null, which counts as invalid below.
            val valid = when (val response = spidResponse.content) {
                is SpidView -> response.analytics?.run { !isNullOrEmpty() && all { it.isValid } }
                // A tab without a source view counts as valid; one with a view needs valid analytics
                is SpidTabsItem -> response.tabViews?.all { tab ->
                    tab.source?.view?.let { tabView ->
                        tabView.analytics?.run { !isNullOrEmpty() && all { it.isValid } } ?: false
                    } ?: true
                }
                else -> null
            }
            // Anything but true, including null, takes the error path.
            if (valid != true) {
                // At ERROR level the screen is replaced by a report and the host activity
                // finished, and true tells the caller the screen was abandoned; without a response
                // view nothing happens and false is returned.
                if (ErrorAnalyzer.level == ErrorAnalyzer.Severity.ERROR) {
                    val v = spidResponse.view
                    if (null != v) {
                        val appContext = EIApplication.instance
                        val message = appContext.getString(R.string.spid_view_validation_error_message)
                        val cmp = ValidationReport(
                            spidResponse.content?.title, arrayListOf(ReportItem(message, v, "")))
                        // Starting from the application context works because createIntent adds
                        // FLAG_ACTIVITY_NEW_TASK.
                        appContext.startActivity(SingleFragmentActivity2.createIntent(cmp))
                        fragment.activity?.finish()
                        return true
                    }
                } else {
                    // Lower levels only warn with a snackbar on the fragment's view; if the
                    // fragment has no view yet, nothing is shown.
                    val view = fragment.view
                    if (null != view) {
                        val snackbar = Snackbar.make(
                            view!!, view.context.getString(R.string.spid_view_validation_error_message), Snackbar.LENGTH_INDEFINITE)
                        snackbar.setAction(R.string.spid_view_snackbar_close, NoOpClickListener)
                        snackbar.setActionTextColor(
                            ContextCompat.getColor(snackbar.context, com.cic_prod.bad.R.color.black))
                        // The text view is looked up by the Material library id; the null check
                        // skips recoloring if it is absent.
                        val tv = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        if (tv != null) {
                            tv.setTextColor(
                                ContextCompat.getColor(snackbar.context, com.cic_prod.bad.R.color.black))
                        }
                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(snackbar.context, R.color.primary))
                        snackbar.show()
                    }
                }
            }
        }
        return false
    }
    
    @JvmStatic
    fun showReportNotification(activity: WeakReference<SingleContentActivity>) {
        val appContext = EIApplication.instance
        val intent = ReportIntents.createIntent(appContext, WeakReference<Activity>(activity.get()))
        val pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0)
        val builder = NotificationCompat.Builder(appContext, "SPID_REPORT_NOTIF_CHANNEL")
            .setSmallIcon(R.drawable.spidengine_ic_bug_report)
        
        // Title order: the response content title if non-empty, else the activity title if
        // non-empty, else "current screen".
        val screenTitle = when {
            activity.get() != null ->
                activity.get()?.currentResponse()?.content?.title
                    ?.takeIf { it.isNotEmpty() }?.toString() ?: activity.get()?.title?.takeIf { it.isNotEmpty() }
                    ?.toString() ?: "current screen"
            
            else -> "current screen"
        }
        
        val notificationTitle = StringFormatter("Generate report for {screenTitle}")
            .put("screenTitle", screenTitle)
            .toString()
        
        builder.setTicker(notificationTitle)
        builder.setContentTitle(notificationTitle)
        builder.setContentText("Tap to preview report")
        builder.setContentIntent(pendingIntent)
        builder.setWhen(System.currentTimeMillis())
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses a different fixed id from notifyWarnings, so both notifications can be shown at
        // once.
        notificationManager.notify(892146, builder.build())
    }
    
    @JvmStatic
    fun cancelNotifications() {
        // When not strict, posted notifications are left in place.
        if (ErrorAnalyzer.isStrict) {
            val notificationManager = EIApplication.instance.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.cancel(892147)
            notificationManager.cancel(892146)
        }
    }
}
