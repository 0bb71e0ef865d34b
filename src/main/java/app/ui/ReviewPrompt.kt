package app.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R

/**
 * Class used to show a request for review or survey to the user
 */
class ReviewPrompt {
    companion object {
        /**
         * Show a review suggestion or a survey, but only if the activity was started
         * after a disconnection of the user
         */
        fun showAfterDisconnection(activity: FragmentActivity) {
            // A missing extra yields null, which fails the comparison below, so nothing is shown.
            val startContext = activity.intent.getStringExtra("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT")
            if ("com.ei.controls.activities.EIActivity.FROM_DISCONNECTION" == startContext) {
                val sessionManager = ReviewSessionManager()

                // Show the review suggestion or the survey request, depending on the type set
                // in the session manager
                ReviewSessionManager.getLogoffDialog().subscribeWithDefaults(
                        object : EventDispatcher() {
                            override fun handleEvent(streamKey: StreamKey, response: SuccessResponse) {
                                // The answer arrives asynchronously, so the activity may already
                                // be gone; no UI is shown on it then.
                                if (AppHelpers.isActivityAlive(activity)) {
                                    // A response that is not a ReviewType becomes null and matches
                                    // no branch, so nothing is shown.
                                    val reviewType = response.response as? ReviewType
                                    when (reviewType) {
                                        ReviewType.REVIEW -> showReview(activity)
                                        ReviewType.SURVEY -> {
                                            val dialog = createSurveyDialog()
                                            dialog.show(activity.supportFragmentManager, "")
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                )
            }
        }

        /**
         * Check if the user is eligible for a review suggestion, and if the review suggestion should
         * be shown again. If everything passes, proceed to request a review. If a failure occurs
         * at some point in the process, catch the exception and send an error report
         *
         * @param activity the [FragmentActivity] from which to request review
         * @param callback the callback that will execute when the request flow ends
         */
        fun checkAndShowReview(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            // Every path below ends by handing a result to the callback: false when the user is
            // ineligible, when the check fails or when the request throws, otherwise whatever
            // requestReview reports.
            ReviewSessionManager()
            // Eligibility stream, seeded with a negative answer
            val source = ValueSource.just(SuccessResponse(false))
            val streamKey = StreamKey("HOME_SCREEN_REVIEW_STREAM_ID")

            ResponseStream(streamKey, source).subscribeWithDefaults(
                    object : StreamResultListener { override fun onResult(key: StreamKey, result: StreamResult) {
                        when (result) {
                            is SuccessResponse -> {
                                // This cast is outside the try, so a non-Boolean response is not
                                // caught by it.
                                val shouldShowReviewSuggestion = result.response as Boolean
                                if (shouldShowReviewSuggestion) {
                                    // Only exceptions thrown synchronously while starting the
                                    // request are caught here.
                                    try {
                                        requestReview(activity, callback)
                                    } catch (e: Exception) {
                                        AnalyticsTracker.sendErrorReport("Failed to show review suggestion.",
                                                LogLevel.ERROR, e)
                                        callback(false)
                                    }
                                } else {
                                    callback(false)
                                }
                            }
                            is FailedResult -> {
                                val failureMessage =
                                        "Failed to check if user is eligible to review."
                                AnalyticsTracker.sendErrorReport(failureMessage, LogLevel.ERROR, result.throwable)
                                callback(false)
                            }
                            else -> {}
                        }
                    } })
        }

        /**
         * Show a review suggestion, ignoring the result of the request
         */
        fun showReview(activity: FragmentActivity) {
            // The empty callback discards the outcome of the request.
            requestReview(activity) {}
        }

        /**
         * Ask the [ReviewRequester] to show a review suggestion
         */
        fun requestReview(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            ReviewRequester.requestReview(activity, callback)
        }

        /**
         * Create a dialog informing the user that he can take a survey
         */
        fun createSurveyDialog(): CheckDialog {
            // The choice dialog has a single button that opens the survey. The checkbox state is
            // saved on every toggle and again on the click, so the last value is kept either way.
            return DialogPresets.choiceDialog(
                    hint = AppContext.getString(R.string.survey_dialog_title),
                    listTitle = AppContext.getString(R.string.survey_dialog_message),
                    labelItemOne = AppContext
                            .getString(R.string.do_not_show_again_checkbox_message),
                    labelItemTwo = AppContext.getString(R.string.survey_dialog_button),
                    onCheckedAction = { _, isChecked ->
                        ReviewSessionManager.Preferences.hasTakenSurvey()
                        ReviewSessionManager.Preferences.setDoNotAskChecked(isChecked)
                        val context = AppHelpers.currentContext()
                        val surveyUrl = AppContext
                                .getString(R.string.survey_request_url)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl))
                        AndroidUtils.startActivitySafely(context, intent)
                    },
                    onUncheckedAction = { _, isChecked ->
                        ReviewSessionManager.Preferences.setDoNotAskChecked(isChecked)
                    })
        }
    }
}
