/*
 * A successful stream result that wraps a response and its optional EventType headers.
 */
package app.ui

data class SuccessResponse(val response :Any? = null,
                           val headers : EventType? = null
) : StreamResult()
