/*
 * On success, unwraps the PfmInitResponse's objects into a PfmInitHolder; other results pass
 * through.
 */
package app.ui

object PfmInitResultMapper : Mapper<StreamResult, StreamResult> {
    override fun map(data: StreamResult): StreamResult =
            when (data) {
                is SuccessResponse -> {
                    // Throws if the payload isn't a PfmInitResponse or its objects are null.
                    SuccessResponse(PfmInitHolder((data.response as PfmInitResponse).objects!!))
                }

                is ErrorResponse -> {
                    data
                }

                is LoadingResult -> data
                else -> data
            }
}
