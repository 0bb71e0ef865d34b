package app.ui

/** A parsed XML response: return code and message, payload (objects) and HTTP headers. */
open class PayloadWrapper<T> : BaseResponse<T>()
