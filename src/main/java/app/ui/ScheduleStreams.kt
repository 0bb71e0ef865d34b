/*
 * Builds request streams for callback scheduling. timeSlotsStream and sendRequestStream wrap their
 * requests in CachedStream objects keyed by their arguments, while webCallbackStream reuses the
 * instance cache under a fixed key. TimeSlotsMapper removes days without hours from a successful
 * time-slot response.
 */
package app.ui

import io.reactivex.Observable

import java.util.ArrayList

class ScheduleStreams : CachedRequests() {

    companion object {
        fun timeSlotsStream(uniqueId: String?): CachedStream {
            // A null uniqueId is interpolated as the text null, so every null call shares one key.
            val id = StreamKey("TIME_SLOTS_ID $uniqueId")
            val request = CallbackRequest(codeCriteresPossibles = uniqueId).asObservable()
                    .map(ScheduleStreams.TimeSlotsMapper)
            return CachedStream(id, request)
        }

        fun sendRequestStream(uniqueId: String?, eventId: String, timeSlot: TimeSlot?, reason: String?): CachedStream {
            // The key uses the slot start but not its end, so two slots with the same start and
            // the other arguments equal share a key.
            val id = StreamKey("SEND_REQUEST_ID $uniqueId $eventId ${timeSlot?.start} $reason")
            val request = CallBackRequest(uniqueId, eventId, timeSlot?.start, timeSlot?.end, reason).asObservable()
            return CachedStream(id, request)
        }
    }

    fun webCallbackStream(): Observable<StreamResult> {
        val id = StreamKey("WEB_CALLBACK_CACHE_ID")
        return withCache(id, AvailabilityRequest().asObservable(), cache)
    }

    object TimeSlotsMapper : Mapper<StreamResult, StreamResult> {
        override fun map(t: StreamResult): StreamResult {
            if (t is SuccessResponse) {
                (t.response as AdvisorResponse).let { advisorResponse ->
                    val filteredDates = ArrayList<DateHours>()
                    (advisorResponse.objects!! as CallbackConfig).run {
                        // Keeps a day only when hours is non-null and non-empty and replaces days
                        // on the same response object; days with hours [9], [] and null leave only
                        // the first.
                        this.days.filterTo(filteredDates) { dates -> dates.hours?.isNotEmpty() ?: false }
                        this.days = filteredDates
                    }
                }
            }
            return t
        }
    }
}
