/*
 * Paged response envelope holding pagination metadata, a typed payload and headers, all nullable.
 */
package app.ui

abstract class PagedResponse<T> : ParsedResponse {
    var meta: Pagination? = null
    var objects: T? = null
    var headers: EventType? = null
}
