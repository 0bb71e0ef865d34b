/*
 * Boolean preference toggle for the setting stored under the key from getDclicEnabled, with its
 * title and message loaded from app resources. Turning it off also clears any stored consent
 * cookie, both from the in-memory preference cache and from two cookie hosts.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import kotlin.jvm.internal.Intrinsics;

public final class CookieConsentDialog extends BooleanPreference implements DialogCallback {
    public CookieConsentDialog() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The title and message helpers are static because they must run before the superclass
        // constructor is called.
        super(title(), message(), null, SettingsHelper.PrefKeys.INSTANCE.getDclicEnabled(), false);
    }

    private static String title() {
        String string = MainApplication.instance.getString(2131823265);
        Intrinsics.checkNotNullExpressionValue(string, "");
        return string;
    }

    private static String message() {
        CharSequence text = MainApplication.instance.getText(2131823264);
        StringFormatter stringFormatter = new StringFormatter(text);
        String string1 = MainApplication.instance.getString(2131821629);
        Intrinsics.checkNotNullExpressionValue(string1, "");
        CharSequence appName = string1;
        // When the text contains the placeholder "app_name_with_prefix", it is filled with the app
        // name string; otherwise the text is formatted unchanged.
        CharSequence formatted = (stringFormatter.placeholders.contains("app_name_with_prefix")
                ? stringFormatter.argument("app_name_with_prefix", appName) : stringFormatter).format();
        return formatted.toString();
    }

    // The toggle is built without confirmation texts, so it opens no dialog whose event it would take.
    @Override
    public void onDialogEvent(BaseDialog source) {
    }

    @Override
    public final void setValue(boolean z) {
        super.setValue(z);
        // Only switching off has side effects; switching on just stores the value.
        if (!z) {
            DclicService.AnalyticsConsent dclicService = DclicService.AnalyticsConsent;
            String storedCookie = dclicService.getStoredCookie();
            // With no stored cookie there is nothing to clear, so the cache and cookie stores are
            // left as they are.
            if (storedCookie != null) {
                PreferenceStore.Companion.getMemoryCache().remove("DCLIC_COOKIE_PREF_KEY");
                CookieUtils cookieUtils = CookieUtils.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(MainApplication.instance, "");
                // The same cookie is deleted for a fixed base URL and again for the URL taken from
                // a string resource, covering both hosts.
                CookieUtils.deleteCookies(storedCookie, "https://mobile.bank.example/");
                CookieUtils cookieUtils2 = CookieUtils.INSTANCE;
                String string = MainApplication.instance.getString(2131821192);
                Intrinsics.checkNotNullExpressionValue(string, "");
                CookieUtils.deleteCookies(storedCookie, string);
            }
        }
    }
}
