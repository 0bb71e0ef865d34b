/*
 * Ends the given ContentCompletable whenever any value arrives, ignoring the value.
 */
package app.ui

import io.reactivex.functions.Consumer

internal class CompleteForwarder(private val completer: ContentCompletable) : Consumer<Unit> {
    override fun accept(value: Unit) {
        completer.onComplete()
    }
}
