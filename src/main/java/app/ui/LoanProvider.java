/*
 * Builds the loan detail stream for an account, or a stream that fails immediately when no account
 * is given.
 */
package app.ui;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class LoanProvider extends CachedRequests {
    public static CachedStream getLoanStream(Account account) {
        Observable observable;
        StreamKey streamKey = new StreamKey("LOAN_STREAM_ID");
        if (account == null) {
            // A null account makes no request; the stream instead emits one FailedResult carrying
            // a user-facing error text.
            Observable just = Observable.just(new FailedResult(null, 0, "Erreur lors de la lecture des donn\u00e9es. Veuillez r\u00e9essayer ult\u00e9rieurement."));
            Intrinsics.checkNotNullExpressionValue(just, "");
            observable = just;
        } else {
            Money2 amount = account.getAmount(true);
            // A missing amount sends a null currency.
            observable = new DeviceRequest("DETPRE.html", account.webid, amount != null ? amount.getCurrency() : null).asObservable();
            Intrinsics.checkNotNullExpressionValue(observable, "");
        }
        return new CachedStream(streamKey, observable, false);
    }
}
