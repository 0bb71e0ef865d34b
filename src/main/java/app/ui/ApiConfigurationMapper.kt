package app.ui

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * After a successful profile entry, fetches the PFM API configuration from the repository; other
 * results pass through unchanged.
 */
internal class ApiConfigurationMapper(private val repository: PfmRepository) : Function<StreamResult, ObservableSource<LinkResponse>> {
    override fun apply(response: StreamResult): ObservableSource<LinkResponse> =
        if (response is LinkResponseSuccess) repository.apiConfiguration() else Observable.just(response)
}
