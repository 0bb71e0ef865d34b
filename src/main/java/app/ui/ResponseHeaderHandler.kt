/*
 * Consumer attached to request streams: the headers of each success response go to
 * DclicService.storeCookiesFromResponse, and failures and other results are left untouched.
 */
package app.ui

object ResponseHeaderHandler : Consumer<StreamResult> {
    override fun accept(result: StreamResult?) {
        handleResponse(result)
    }

    fun handleResponse(result: StreamResult?) {
        when (result) {
            is FailedResult -> {
                val errorCode = result.returnCode
                val errorMessage = result.returnMessage
            }
            is SuccessResponse -> DclicService.storeCookiesFromResponse(result.headers)
            else -> {}
        }
    }
}
