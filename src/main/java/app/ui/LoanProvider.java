package app.ui;

public final class LoanProvider extends CachedRequests {
    public static CachedStream getLoanStream(Account account) {
        UI observable;
        StreamKey streamKey = new StreamKey("LOAN_STREAM_ID");
        // A null account gives a stream that emits a failure with a user-facing message instead of
        // throwing.
        if (account == null) {
            UI just = UI.auX(new FailedResult(null, 0, "Erreur lors de la lecture des donn\u00e9es. Veuillez r\u00e9essayer ult\u00e9rieurement.", 3, null));
            aae.auX(just, "");
            observable = just;
        } else {
            Money2 amount = account.getAmount(true);
            // The currency is sent as null when the account has no amount.
            observable = new DeviceRequest("DETPRE.html", account.webid, amount != null ? amount.getCurrency() : null).asObservable();
            aae.auX(observable, "");
        }
        return new CachedStream(streamKey, observable, false, 4, null);
    }
}
