/*
 * OkHttp interceptor that gives each outgoing request a single Cookie header. The header joins the
 * cookies the WebView CookieManager holds for the request URL with an extra cookie string read
 * from PreferenceStore. The session's deeplink flag picks which preference key supplies that extra
 * string.
 */
package app.ui;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


public final class AdditionalCookieInterceptor implements Interceptor
{
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException
    {
        final Request request = chain.request();
        final String url = request.url().toString();
        CookieManager cookieManager = CookieManager.getInstance();
        final String existingCookies = cookieManager.getCookie(url);
        String additionalCookies = null;
        // Each branch reads a string preference with a null default, so a missing key behaves like
        // an empty one in the checks below.
        if (SpidSession.INSTANCE.getFromDeeplink())
        {
            additionalCookies = PreferenceStore.getValue("com.e_i.bad.ADDITIONAL_DEEPLINK_COOKIE", TypeToken.get(String.class), null);
        }
        else
        {
           additionalCookies = PreferenceStore.getValue("com.e_i.bad.ADDITIONAL_COOKIE", TypeToken.get(String.class), null);
        }

        String finalCookies = existingCookies;
        // Merge example: existing "a=1" and additional "b=2" give "a=1; b=2". With no existing
        // cookies only "b=2" is used. With no additional cookies the existing string is kept
        // unchanged.
        if (!TextUtils.isEmpty(additionalCookies) && !TextUtils.isEmpty(existingCookies))
        {
            finalCookies = existingCookies + "; " + additionalCookies;
        }
        else if (!TextUtils.isEmpty(additionalCookies))
        {
            finalCookies = additionalCookies;
        }

        // finalCookies is null only when the cookie manager returns null and no extra cookies are
        // stored; then the request goes on untouched. Otherwise header() replaces any Cookie
        // header the request already carried.
        if (finalCookies != null)
        {
            Request.Builder builder = request.newBuilder();
            builder.header("Cookie", finalCookies);
            Response response = chain.proceed(builder.build());
            return response;
        }
        return chain.proceed(request);
    }
}
