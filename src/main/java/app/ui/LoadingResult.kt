/*
 * Result without data, passed to listeners while invalidation is loading.
 */
package app.ui

class LoadingResult : StreamResult() {
}
