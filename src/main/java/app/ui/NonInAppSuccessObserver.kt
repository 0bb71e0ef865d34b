/*
 * Side-effect consumer: when a success arrives and the flow is not an in-app transaction, it
 * refreshes the notification feed; anything else is ignored.
 */
package app.ui

import io.reactivex.functions.Consumer

internal class NonInAppSuccessObserver(private val isInAppTransaction: Boolean) :
        Consumer<Any> {

    override fun accept(t: Any) = notifyIfNotInApp(t as StreamResult)

    fun notifyIfNotInApp(result: StreamResult) {
        if (result is SuccessResponse && !isInAppTransaction) {
            NotificationFeed()
            NotificationFeed.refreshNotifications()
        }
    }

}
