package app.ui

import app.ui.Vh

/**
 * Ends the completable on its first debounced item, so the empty check runs once.
 */
internal class CompleteForwarder(private val completer: ContentCompletable) : Vh<Unit> {
    override fun AUx(value: Unit) {
        completer.onComplete()
    }
}
