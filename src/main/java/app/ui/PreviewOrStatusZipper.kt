package app.ui

import io.reactivex.functions.BiFunction

/**
 * Pairs a profile entry result with an operations summary result: a failed or loading profile
 * result wins; otherwise the summary result is given, so the notification reflects the summary.
 */
internal class PreviewOrStatusZipper(private val repository: PfmRepository) : BiFunction<StreamResult, StreamResult, LinkResponse> {
    override fun apply(profile: StreamResult, summary: StreamResult): LinkResponse =
        if (profile !is LinkResponseSuccess) profile else summary
}
