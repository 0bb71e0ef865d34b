/*
 * Authenticated page request that can target a custom base URL in place of the default one and can
 * carry a one-time code.
 */
package app.ui;

import android.text.TextUtils;

public final class CustomUrlRequest extends AuthPage {
    private String customBaseUrl;

    public CustomUrlRequest(String customBaseUrl, String baseUrl, String userCode, String userPass, String caller, String otp, IdeListener listener) {
        super(customBaseUrl != null ? customBaseUrl : baseUrl, userCode, userPass, caller, null, null, false, null, null, null, listener);

        // A null or empty otp adds no parameter.
        if (!TextUtils.isEmpty(otp))
            addRequestParameter("_cm_otp", otp);
        this.customBaseUrl = customBaseUrl;
    }

    @Override
    public final String getBaseUrl() {
        // Returns null whenever a custom URL was given, and the parent's base URL otherwise.
        return customBaseUrl != null ? null : super.getBaseUrl();
    }
}
