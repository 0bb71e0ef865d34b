/*
 * Binds an Appointment into three text lines of the advisor cell layout: the day with start and
 * end time, the subject, and the advisor name with the place. Child views are looked up once in
 * the constructor and reused on every bindItem call.
 */
package app.ui

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.cic_prod.bad.R
import java.text.SimpleDateFormat

class AppointmentCell(context: Context) : CellView(context, R.layout.re_molecule_advisor_cell) {
    private val titleView: TextView = findViewById(R.id.title)
    private val objectView: TextView = findViewById(R.id.obj)
    private val infoView: TextView = findViewById(R.id.info)

    /**
     * Built on first use with the app locale. The pattern gives the full weekday name followed by
     * day/month.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("EEEE dd/MM", EIApplication.getAppLocale())
    }

    init {
        titleView.visibility = View.VISIBLE
        objectView.visibility = View.VISIBLE
    }

    override fun bindItem(payload: Any?, item: PagingItem) {
        // Any payload that is not an Appointment throws ClassCastException here.
        val appointment = payload as Appointment
        val startDate = appointment.startDate
        val isToday = DateUtils.isToday(startDate.timeInMillis)
        // A start on the device's current day reads as the fixed word instead of a formatted date.
        val dateString = if (isToday) {
            "aujourd'hui"
        } else {
            dateFormat.format(startDate.date)
        }
        val startTime = appointment.startTime.format(SmartDate.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER)
        val endTime = appointment.endTime.format(SmartDate.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER)
        titleView.text =
                StringFormatter("{date} - {hourStart} \u00e0 {hourEnd}")
                        .arg("date", dateString)
                        .arg("hourStart", startTime)
                        .arg("hourEnd", endTime)
                        .build()
                        .toString()
        objectView.text =
                StringFormatter("Object du rendez-vous : {object}")
                        .arg("object", appointment.lib)
                        .build()
                        .toString()
        // The advisor name goes through toTitleCase, while the place name is used as given.
        infoView.text =
                StringFormatter("Avec {advisor} ({bank})")
                        .arg("advisor", toTitleCase(appointment.cdcName))
                        .arg("bank", appointment.placeName)
                        .build()
                        .toString()
    }
}
