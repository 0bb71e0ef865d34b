/*
 * Lets a RefreshState travel wherever a StreamResult is expected.
 */
package app.ui

data class ResultWrapper(
    val result: RefreshState,
) : StreamResult()
