/*
 * Completes partial settings from the current ones and sends them through the repository; a
 * non-success settings response is re-emitted as is.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SettingsMerger(
    private val repository: PfmRepository,
    private val settings: RePfmSettings
) : Function<LinkResponse, Observable<LinkResponse>> {

    override fun apply(settingsResponse: LinkResponse): Observable<LinkResponse> = applySettings(settingsResponse)

    internal fun applySettings(settingsResponse: LinkResponse): Observable<LinkResponse> =
        if (settingsResponse is LinkResponseSuccess) {
            val currentSettings = settingsResponse.response as RePfmSettings

            // Only null fields are filled, so values the caller set win; e.g. a set analysisPeriod
            // with a null isCheckingActivated takes only the current checking flag.
            if (settings.isCheckingActivated == null)
                settings.isCheckingActivated = currentSettings.isCheckingActivated
            if (settings.analysisPeriod == null)
                settings.analysisPeriod = currentSettings.analysisPeriod

            // The repository's Observable replaces the settings response in the stream.
            repository.updateSettings(settings)
        } else {
            Observable.just(settingsResponse)
        }
}
