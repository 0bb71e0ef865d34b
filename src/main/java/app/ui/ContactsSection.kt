package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

/**
 * Contact section of the contact bottom sheet when no IRCC element stands in its place: once the
 * web callback availability is known, [ContactInfoCallback] adds either the callback request
 * (with [subject] and [body]) or the call entry, which dials the advisor ([call]).
 */
class ContactsSection(val fragment: Fragment, val body: String, val subject: String?) :
    BaseItem(R.layout.re_bottomsheet_contact_holder) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflate(inflater, container)
        StreamCache.subscribeWithDefaults(
            CachedStream(StreamKey("WEB_CALLBACK_CACHE_ID"), ScheduleStreams().webCallbackStream()),
            ContactInfoCallback(this, view))
        return view
    }

    /** Dials the advisor's phone number once the advisor info gives it. */
    fun call() {
        StreamCache.subscribeWithDefaults(
            CachedStream(stream = AdvisorRouter().getFeatureObservable(FeatureEvent.ADVISOR_PHONE_NUMBER, null)),
            object : StreamResultListener {
                override fun onResult(key: StreamKey, streamResult: StreamResult) {
                    ((streamResult as? SuccessResponse)?.response as? String)?.let {
                        IntentUtils.dialNumber(fragment.context ?: EIApplication.instance, it)
                    }
                }
            })
    }
}
