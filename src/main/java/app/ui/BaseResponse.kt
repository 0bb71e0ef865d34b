package app.ui

open class BaseResponse<T> : Response2 {
    /**
     * The return code stays -1 unless a parsed response sets it.
     */
    var returnCode = -1
    var returnMessage: String? = null
    var objects: T? = null
    var headers: EventType? = null
}
