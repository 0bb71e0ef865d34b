package app.ui;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;


/**
 * Adds WebView cookies for the request URL plus a stored extra cookie string to each outgoing
 * request.
 */
public final class CookieInterceptor2 implements Interceptor2
{
    @Override
    public final HttpResponse intercept(Interceptor2.Chain chain) throws IOException
    {
        final HttpRequest request = chain.request();
        final String url = request.url.toString();
        CookieManager cookieManager = CookieManager.getInstance();
        final String existingCookies = cookieManager.getCookie(url);
        String additionalCookies = null;
        // Deeplink sessions read their extra cookies from a separate preference key.
        if (SpidSession.INSTANCE.getFromDeeplink())
        {
            additionalCookies = PreferenceStore.getValue("com.e_i.bad.ADDITIONAL_DEEPLINK_COOKIE", TypeToken.get(String.class), null);
        }
        else
        {
           additionalCookies = PreferenceStore.getValue("com.e_i.bad.ADDITIONAL_COOKIE", TypeToken.get(String.class), null);
        }

        String finalCookies = existingCookies;
        // When both are present they are joined with "; ", e.g. "a=1" and "b=2" give "a=1; b=2".
        // When only the extra is present it is used alone; otherwise the existing value stays.
        if (!TextUtils.isEmpty(additionalCookies) && !TextUtils.isEmpty(existingCookies))
        {
            finalCookies = existingCookies + "; " + additionalCookies;
        }
        else if (!TextUtils.isEmpty(additionalCookies))
        {
            finalCookies = additionalCookies;
        }

        // With neither value (null), the request is sent unchanged.
        if (finalCookies != null)
        {
            HttpRequest.Builder builder = new HttpRequest.Builder(request);
            builder.headers.set("Cookie", finalCookies);
            HttpResponse response = chain.proceed(builder.build());
            return response;
        }
        return chain.proceed(request);
    }
}
