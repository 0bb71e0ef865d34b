/*
 * Lists appointments in a recycler with a floating action button. onCreate calls reload, which
 * subscribes the dispatcher to the appointment stream. On success the dispatcher passes the
 * appointment list to loadAppointments, which builds the rows, and createHolder maps each row's
 * type id to its view. The dispatcher's error request also calls reload, so a retry repeats the
 * same subscription.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class AppointmentListFragment : app.ui.RecyclerFabFragment() {

    /**
     * Built on first use, inside reload, and reused by every later call.
     */
    private val lazyRequest by lazy {
        object : EventDispatcher(TitledErrorRequest(this@AppointmentListFragment, this@AppointmentListFragment.getString(R.string.appointment_title),
                {
                    reload()
                }), VersionGatedFragment(this@AppointmentListFragment, R.layout.re_fragment_advisor_appointment_shimmer)) {
            override fun handleEvent(result: StreamKey, response: SuccessResponse) {
                loadAppointments((response.response as ProductResponse).objects?.rdvList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reload()
    }

    fun loadAppointments(appointments: List<Appointment>?) {
        // A title row, one AppointmentCell per appointment, then the button row. The title's and
        // button's type ids must match the cases in createHolder.
        val items = arrayListOf(PagingItem(FIRST_ROW, this@AppointmentListFragment.getString(R.string.appointment_title), false))
        appointments?.forEach { items.add(PagingItem(0, it, false)) }
        items.add(PagingItem(-5502, null, false))
        replaceItems(items, true)
    }

    companion object {
        fun AppointmentListFragment.reload() {
            StreamCache.subscribe(InfoStreams.appointmentStream(), lazyRequest)
        }

        /**
         * Negative ids keep the title and button rows apart from the type 0 that appointment rows
         * use.
         */
        private const val FIRST_ROW = -5503
    }

    override fun createHolder(type: Int): BaseItemView {
        return when (type) {
            FIRST_ROW -> BadTextViewHolder(context)
            -5502 -> AppointmentButtonHolder(context)

            else -> AppointmentCell(context)
        }
    }

    /**
     * Binding any item opens the Destination activity. The item, holder and key are not used.
     */
    override fun bindItem3(item: Any?, holder: CellData, key: PagingItem) {
        startActivity(Destination.createIntent(this.context))
    }
}
