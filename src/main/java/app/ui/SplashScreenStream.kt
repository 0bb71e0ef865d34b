/*
 * Builds the splash screen stream by running three sources in parallel and combining their
 * results. The sources are a security breach stream, a SuccessResponse delayed by 300 ms, and an
 * initial-data load. If every result is a SuccessResponse, it builds a ToggleState from the
 * CustomDataHolder result and emits it. Otherwise it emits the first failure, or LoadingResult
 * when there is none.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SplashScreenStream : CachedRequests() {

    companion object {

        @JvmStatic
        fun isSplashScreenEnabled() = false

        @JvmStatic
        fun createSplashScreen(isSplashScreenEnabled: Boolean): CachedStream {
            // Because of this delay, the zip cannot emit earlier than 300 ms after subscription.
            val timedOutCallResponse = Observable.just(SuccessResponse())
                    .delay(300, TimeUnit.MILLISECONDS)

            val resources = mutableListOf<Observable<*>>()
            resources.add(AppStreams.createSecurityBreachStream().getHotStream())
            resources.add(timedOutCallResponse)
            resources.add(Observable.fromCallable(LoadInitialDataCallable(LoginRepository())))

            // These scheduled copies are the sources zipped below
            val scheduledResources = resources.map {
                // Each source subscribes on the concurrent scheduler, so all three start in
                // parallel.
                it.subscribeOn(AppSchedulers.concurrent())
            }

            // The zip pairs emissions by index, so each output needs one new item from every
            // source.
            val stream = Observable.zip(scheduledResources, io.reactivex.functions.Function<Array<Any>, StreamResult> {
                val successResults = it.filterIsInstance<SuccessResponse>()

                // Example: two SuccessResponse results and one FailedResult give 2 ≠ 3, so the
                // else branch runs.
                if (successResults.size == it.size) {
                    // This throws NoSuchElementException if no success result holds a
                    // CustomDataHolder.
                    val successResult = it.first { result ->
                        result is SuccessResponse && result.response is CustomDataHolder
                    } as SuccessResponse

                    val state = successResult.response as CustomDataHolder

                    val toggleState = ToggleState(state)

                    // isSplashScreenEnabled returns false, so the breach handler branch is the one
                    // taken.
                    if (SplashScreenStream.isSplashScreenEnabled()) {
                        val flagResult = it.first { result ->
                            result is SuccessResponse && result.response is FlagValue
                        } as SuccessResponse

                        toggleState.value = (flagResult.response as? FlagValue)?.value ?: false
                    } else {
                        SecurityBreachHandler()
                                .handleBreach()
                    }

                    DebugLog.log(StringDecryptor.messages, TextTemplate(EIApplication.getInstance()
                            .getText(R.string.debug_messages))
                            .with("description", EIApplication.getInstance()
                                    .getString(R.string.description))
                            .with("pins", PinManager.describeAllPins())
                            .format()
                            .toString())

                    MessageDialogs.showMessage(EIApplication.getInstance()
                            .getString(R.string.debug_messages_title), PinManager.describeAllPins())

                    SuccessResponse(toggleState)
                } else {
                    // If nothing succeeded or failed outright, for example a source still reports
                    // loading, LoadingResult is emitted.
                    val failedResults = it.filterIsInstance<FailedResult>()

                    if (failedResults.isNotEmpty()) {
                        failedResults.first()
                    } else {
                        LoadingResult()
                    }
                }
            })

            // The combined stream is cached under SPLASHSCREEN_STREAM_ID.
            return CachedStream(StreamKey("SPLASHSCREEN_STREAM_ID"), stream)
        }
    }

}
