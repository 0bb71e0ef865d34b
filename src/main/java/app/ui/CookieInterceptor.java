/*
 * OkHttp interceptor that lets the Android WebView cookie store and the HTTP client share cookies.
 * Before a request goes out, it reads the cookies stored for the request URL and adds them as a
 * Cookie header. After the response arrives, it writes each Set-Cookie value back into the same
 * store under that URL. Both steps append a line to the shared cookie tracking log category.
 */
package app.ui;

import android.webkit.CookieManager;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		// getCookie gives null when nothing is stored for this URL, and the request then goes out
		// unchanged.
		String cookie = cookieManager.getCookie(request.url().toString());
		if (cookie != null) {

			// Insert the cookie into request
			Request.Builder builder = request.newBuilder();

			Intrinsics.checkNotNullParameter("Cookie", "");
			Intrinsics.checkNotNullParameter(cookie, "");

			builder.addHeader("Cookie", cookie);

			request = builder.build();

			LogCategory logCategory = CookieTrackingCategory.INSTANCE;
			String requestUrl = request.url().toString();
			Intrinsics.checkNotNullParameter(cookie, "");
			Intrinsics.checkNotNullParameter(requestUrl, "");

			// The search for idses ignores case because the third argument is true, and the
			// message records only whether it is present.
			String msg = "For url : " + requestUrl + " cookie idSes is " + (!StringUtils.contains((CharSequence) cookie, (CharSequence) "idses", true) ? "not " : "") + "present";

			Intrinsics.checkNotNullParameter(msg, "");
			AppHelpers.append(logCategory.messages, (Object) msg);
		}

		// Intercept cookie and store it
		Response response = chain.proceed(request);

		// headers returns every Set-Cookie value, so each cookie in a response that sets several
		// is stored separately.
		for (String cc : response.headers("Set-Cookie")) {
			// Add the cookie to the cookie manager
			if (cc != null) {
				// Stored under the request URL, so the next request to the same URL picks it up in
				// the header step above.
				cookieManager.setCookie(request.url().toString(), cc);

				LogCategory logCategory = CookieTrackingCategory.INSTANCE;
				String requestUrl = request.url().toString();
				Intrinsics.checkNotNullParameter(cc, "");
				Intrinsics.checkNotNullParameter(requestUrl, "");

				// Only the cookie name is logged, never its value
				String cookieName = cc.split("=", 2)[0];
				String msg = "Setting cookie :  " + cookieName + " for url : " + requestUrl;

				Intrinsics.checkNotNullParameter(msg, "");
				AppHelpers.append(logCategory.messages, (Object) msg);
			}
		}

		return response;
	}
}
