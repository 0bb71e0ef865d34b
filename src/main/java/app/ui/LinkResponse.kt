package app.ui

/**
 * The request-stream events under the names the login/link code uses. They are the StreamResult
 * family itself (one concept, two names after renaming): loading, success, failure.
 */
typealias LinkResponse = StreamResult

/** Emitted first, while the request runs. */
typealias ErrorResponse2 = LoadingResult
typealias LinkResponseLoading = LoadingResult

/** The request succeeded; response is the parsed payload, headers those of the HTTP response. */
typealias LinkResponseSuccess = SuccessResponse

/** The request failed: the cause, the server's return code (-1 when none) and its message. */
typealias ErrorResponse = FailedResult
