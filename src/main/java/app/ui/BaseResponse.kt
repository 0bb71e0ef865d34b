/*
 * Generic response envelope; returnCode starts at -1 until a value is assigned.
 */
package app.ui

open class BaseResponse<T> : ParsedResponse {
    @JvmField var returnCode = -1
    @JvmField var returnMessage: String? = null
    @JvmField var objects: T? = null
    @JvmField var headers: EventType? = null
}
