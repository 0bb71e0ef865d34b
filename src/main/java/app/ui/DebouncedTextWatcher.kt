/*
 * Debounces text edits. The first beforeTextChanged of a burst creates a subject and its
 * subscription, and onTextChanged pushes each new text into the subject. Once edits pause for the
 * debounce period, the latest text is passed to disposeSubscription on an io thread. That ends the
 * subscription, so the next edit starts a new one.
 */
package app.ui

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A [TextWatcher] that debounces TextView text changed callbacks.
 */
open class DebouncedTextWatcher(private val debounceMillis: Long, private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS) : TextWatcherBase() {
    private var isSubscribed = false
    private var textSubject: PublishSubject<CharSequence>? = null
    private var disposable: Disposable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.beforeTextChanged(s, start, count, after)
        // The lock and the isSubscribed flag allow only one subscription per burst. The debounce
        // callback clears the flag under the same lock.
        synchronized(this) { if (!isSubscribed) {
            textSubject = PublishSubject.create()
            disposable = textSubject?.debounce(debounceMillis, timeUnit, Schedulers.io())?.subscribe {
                synchronized(this@DebouncedTextWatcher) {
                    isSubscribed = false
                    disposeSubscription(it)
                }
            }
            isSubscribed = true
            onSubscribed()
        } }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        s?.let {
            textSubject?.onNext(it)
        }
    }

    /**
     * Called with the debounced text; disposes the current subscription.
     */
    open fun disposeSubscription(text: CharSequence) {
        disposable?.dispose()
    }

    /**
     * Operations to be done when a text watcher method is subscribed
     */
    open fun onSubscribed() {
    }
}
