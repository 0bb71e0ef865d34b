/*
 * A dialog listener used when no app handles the e-constat link: confirming stores that link in
 * the shared search session and opens the store listing for the app, while cancel and other dialog
 * events do nothing.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

final class ConstatRedirectListener implements DialogActionListener {

    private ContractFragment fragment;
    private String constatUrl;

    ConstatRedirectListener(ContractFragment fragment, String constatUrl) {
        this.fragment = fragment;
        this.constatUrl = constatUrl;
    }

    @Override
    public final void onCancel(BaseDialog dialog) {

    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        // The stored query is built from the same idIntE prefix and encrypted parameters that
        // ContractFragment tried to open.
        fragment.session.query = "e-constat-auto-fr://x-callback-url/saisieConstat?idIntE=" + ConstatIds.ID_INT_E + "&" + constatUrl;
        fragment.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.darva.econstat")));
    }

    @Override
    public final void onDialogEvent(BaseDialog dialog) {

    }
}
