/*
 * Names three refresh states as plain constants, with no attached data or behavior.
 */
package app.ui

enum class RefreshState {

    REFRESH,

    INVALIDATED,

    INVALIDATION_LOADING

}
