/*
 * Folds an array of stream results into one: any success clears the repository's stream entries,
 * then any loading gives loading, else a success carrying the first error's returnMessage.
 */
package app.ui

class CombinedResponseMapper(private val repository: PfmRepository)
    : Mapper<Array<Any?>, StreamResult> {

    override fun map(event: Array<Any?>): StreamResult =
            event.filterIsInstance<SuccessResponse>()
                    .let { successResponses ->
                        if (successResponses.isNotEmpty()) {

                            PfmRepository.removeStreamEntries()
                        }

                        if (event.any { it is LoadingResult }) {
                            LoadingResult()
                        } else {
                            // With no error in the array, the carried message is null.
                            SuccessResponse(event.filterIsInstance<ErrorResponse>().firstOrNull()?.returnMessage)
                        }
                    }

}
