/*
 * When an activity is created and the enrolment check passes, looks up a pending transaction and
 * opens its detail screen. With a valid session it sends one request for the id from
 * CryptoHelper.uniqueId() and may show a blocked-transaction notice instead. Without a valid
 * session it queries every stored valid unique id, merges the answers and opens the detail. Both
 * paths go through StreamCache and react only to SuccessResponse results.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R
import io.reactivex.Observable

class TransactionCallbacks : LifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        super.onActivityCreated(activity, savedInstanceState)

        if (EnrolmentManager().shouldEnrol(activity, SessionManager.isValid())) {
            if (SessionManager.isValid()) {
                StreamCache.subscribeWithDefaults(EnrolmentManager().buildTransactionRequest(
                        true, CryptoHelper.uniqueId()), object : StreamResultListener {
                    override fun onResult(key: StreamKey, result: StreamResult) {
                        // The response must be an AccountResponse whose objects are a
                        // TransactionBundle; other result types are ignored.
                        if (result is SuccessResponse) {
                            val body: TransactionBundle =
                                    (result.response as AccountResponse).objects as TransactionBundle
                            if (body.isIsBlocked()) {
                                // The session is checked again when the result arrives: the notice
                                // replaces the detail screen only if the session is still valid,
                                // and otherwise a blocked transaction is opened like any other.
                                if (SessionManager.isValid()) {
                                    ConfirmHelper.helper.showNotice(
                                            activity, SessionManager.isValid(),
                                            MainApplication.instance.getString(R.string.txn_alert_blocked))
                                    return
                                }
                            }
                            openTransactionDetail(activity, body)
                        }
                    }
                })

            } else {
                val enrolmentManager: EnrolmentManager = EnrolmentManager()

                val uniqueIdLinkedToTransaction: List<String> =
                        ConfirmHelper.helper.getValidUniqueIds()

                val elements: Iterable<String> = uniqueIdLinkedToTransaction
                val streams = elements.map { element: String ->
                    enrolmentManager.buildTransactionRequest(false, element).stream
                }

                // combineLatest emits only after every request has produced a value, then passes
                // the latest set to SecurityResponseMerger; with no valid ids it completes without
                // emitting, so nothing opens.
                val combined = Observable.combineLatest(streams, SecurityResponseMerger)
                StreamCache.subscribeWithDefaults(CachedStream(StreamKey("FIND_TRANSACTION_FOR_ALL_USERS_STREAM_ID"),
                        combined), object : StreamResultListener {
                    override fun onResult(key: StreamKey, result: StreamResult) {
                        if (result is SuccessResponse) {
                            val body: TransactionBundle =
                                    (result.response as AccountResponse).objects as TransactionBundle
                            openTransactionDetail(activity, body)
                        }
                    }
                })
            }
        }
    }

    companion object {

        fun openTransactionDetail(activity: Activity?, body: TransactionBundle) {
            // Only the first transaction is shown, and setFlags replaces any flags on the intent
            // with FLAG_ACTIVITY_CLEAR_TOP.
            if (!body.transactions.isNullOrEmpty() && activity != null) {
                activity.startActivity(SecurityTransactionLauncher.newIntent(activity, body.transactions?.get(0),
                        body.uniqueIdLinkToTransaction, fromNotification = false)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        }
    }

}
