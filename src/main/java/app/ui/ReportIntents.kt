package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cic_prod.bad.R
import java.lang.ref.WeakReference

/** Opens the validation report of the server page an activity shows (the report notification's target). */
object ReportIntents {
    fun createIntent(context: Context, activity: WeakReference<Activity>): Intent {
        val response = (activity.get() as? SingleContentActivity)?.currentResponse()
        val message = context.getString(R.string.spid_view_validation_error_message)
        val items = response?.view?.let { arrayListOf(ReportItem(message, it, "")) } ?: arrayListOf()
        return SingleFragmentActivity2.createIntent(ValidationReport(response?.content?.title, items))
    }
}
