/*
 * Search scopes with integer codes: ALL 0, BRANCH 1, ATM 2.
 */
package app.ui

enum class SearchScope constructor(val code: Int) {

    ALL(0), BRANCH(1), ATM(2)
}
