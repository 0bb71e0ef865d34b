/*
 * Decides whether a review prompt is offered at logoff. getSessionInfoStream combines a
 * maintenance check with the RATING_ANDROID feature into a SessionInfo. ReviewResponseMapper
 * stores that value in lastSessionInfo and emits an empty SuccessResponse. getLogoffDialog later
 * reads lastSessionInfo and the preferences to emit ReviewType.REVIEW or an empty success. Until
 * the mapper has stored a result, lastSessionInfo marks maintenance as on, so no review is
 * offered.
 */
package app.ui

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ReviewSessionManager : CachedRequests() {

    object Preferences {

        data class SessionInfo(val isPfmInMaintenance: Boolean, val hasReviewFeature: Boolean)

        /**
         * True once any CalendarDate is stored under REVIEW_SUGGESTION_DATE, after which
         * getLogoffDialog never offers a review.
         */
        fun hasReviewSuggestionDate() = PreferenceStore.getInstance().getValue(REVIEW_SUGGESTION_DATE, TypeToken.get(CalendarDate::class.java)) != null

        /**
         * Defaults to true when nothing is stored.
         */
        fun hasTakenSurvey() = PreferenceStore.getInstance().getBoolean(HAS_TAKEN_SURVEY, true)

        fun setDoNotAskChecked(value: Boolean) = PreferenceStore.getInstance().setValue(HAS_CHECKED_DO_NOT_ASK, value)
    }

    object ReviewResponseMapper : Mapper<StreamResult, StreamResult> {
        override fun map(t: StreamResult): StreamResult {
            if(t is SuccessResponse) {
                (t.response as? Preferences.SessionInfo)?.apply {
                    lastSessionInfo = this
                }
            }
            // Always returns an empty SuccessResponse, so a failed result only leaves
            // lastSessionInfo unchanged.
            return SuccessResponse()
        }
    }

    object DisconnectAfterUpdate : Consumer<StreamResult> {
        override fun accept(t: StreamResult?) {
            Logger.log("Disconnect is callled after updateSessionInfo() has emitted ${t.toString()} ")
            // Disconnects for every value it receives, whatever its type.
            SessionManager.disconnect(false, true)
        }

    }

    companion object {
        var lastSessionInfo: Preferences.SessionInfo = Preferences.SessionInfo(true, false)
        fun getSessionInfoStream() : Observable<StreamResult>
        {
            // Without the PFM feature this is just SuccessResponse(false), which yields
            // SessionInfo(false, hasReviewFeature).
            val inMaintenanceRequest =
                    if (FeatureFlags.hasPfmFeature(true)) {
                        LinkNavigator().getFeatureObservable(FeatureEvent.PFM_IS_IN_MAINTENANCE, null)
                    } else {
                        Observable.just<StreamResult>(SuccessResponse(false))
                    }


            // Read once when the stream is built, not when it is subscribed.
            val hasReviewFeature = FeatureUtils.containsFeature("RATING_ANDROID")
            // Anything other than a SuccessResponse holding a Boolean counts as maintenance; a
            // failed request, for example, gives SessionInfo(true, hasReviewFeature).
            return inMaintenanceRequest.map<StreamResult> {
                SuccessResponse(Preferences.SessionInfo(
                        (it as? SuccessResponse)?.let {
                            (it.response as? Boolean)
                        } ?: true,
                        hasReviewFeature))
            }

        }

        fun getLogoffDialog(): CachedStream {

            val id = StreamKey(LOGOFF_DIALOG_STREAM_ID)


            // Checked when getLogoffDialog is called, and the first match wins: REVIEW is emitted
            // only with no stored date, no maintenance and the review feature present.
            return CachedStream(id,
                when{
                    Preferences.hasReviewSuggestionDate() -> Observable.just(SuccessResponse())
                    lastSessionInfo.isPfmInMaintenance -> Observable.just(SuccessResponse())
                    !lastSessionInfo.hasReviewFeature -> Observable.just(SuccessResponse())
                    else -> Observable.just(SuccessResponse(ReviewType.REVIEW))
                }
            )

        }

        val REVIEW_SUGGESTION_DATE = "REVIEW_SUGGESTION_DATE"
        val HAS_TAKEN_SURVEY = "HAS_TAKEN_SURVEY"
        val HAS_CHECKED_DO_NOT_ASK = "HAS_CHECKED_DO_NOT_ASK"
        val LOGOFF_DIALOG_STREAM_ID = "LOGOFF_DIALOG_STREAM_ID"
    }



}
