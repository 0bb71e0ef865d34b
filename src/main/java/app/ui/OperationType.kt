/*
 * Lists four operation kinds; the declaration order sets their ordinals.
 */
package app.ui

enum class OperationType {
    TRANSFER, SHARE_RIB, SEARCH_OPERATION, CHECK_ALL;
}
