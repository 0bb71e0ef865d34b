package app.ui

import io.reactivex.functions.BiFunction

/**
 * Both results must succeed to give success; otherwise loading wins if either side is loading, and
 * anything else fails. For example, Success with Loading gives Loading.
 */
object ResultMerger : BiFunction<StreamResult, StreamResult, StreamResult> {

    override fun apply(result1: StreamResult, result2: StreamResult): StreamResult {
        if (result1 is SuccessResponse && result2 is SuccessResponse) {
            return SuccessResponse()
        } else if (result1 is LoadingResult || result2 is LoadingResult) {
            return LoadingResult()
        }
        return FailedResult()
    }

}
