/*
 * Loads contacts through a context and publishes them as an RxJava stream of results.
 */
package app.ui

import android.content.Context
import io.reactivex.ObservableOnSubscribe

class ContactListSource(private val context: Context) {
    companion object {
        fun buildContactList(source: ContactListSource): ContactList {
            // Reads the contacts synchronously on the calling thread and wraps the returned list.
            return ContactList(FileDataSource.ContactReader().loadContacts(source.context))
        }
    }

    // Emits a loading state, then the loaded contact list, then completes.
    inner class ContactListEmitter : ObservableOnSubscribe<StreamResult> {
        /**
         * The load runs inside subscribe, so each subscriber triggers its own load on the
         * subscribing thread; if loading throws, the success and completion events are never
         * emitted.
         */
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<StreamResult>) {
            emitter.onNext(LoadingResult())
            emitter.onNext(SuccessResponse(buildContactList(this@ContactListSource)))
            emitter.onComplete()
        }

    }
}
