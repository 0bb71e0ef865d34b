/*
 * Serializable paging metadata: limit, offset, total count and an optional next reference.
 */
package app.ui

import java.io.Serializable

data class Pagination(
    val limit: Int,
    val offset: Int,
    val totalCount: Int,
    val next: String?
) : Serializable {
    override fun toString(): String =
        "BG(limit=$limit, offset=$offset, totalCount=$totalCount, next=$next)"
}
