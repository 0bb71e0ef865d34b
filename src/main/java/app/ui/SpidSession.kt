/*
 * Singleton holding a lazily built OkHttpClient and a flag for deeplink entry.
 */
package app.ui

import okhttp3.OkHttpClient

object SpidSession {

    val spidClient : OkHttpClient by lazy {
        AppContext.instance.resolveConfig()
                .newBuilder()
                .apply{
                    val list = interceptors
                    // Index size-1 puts the cookie interceptor just before the last existing
                    // interceptor; with three present, it goes in at index 2.
                    list.add(list.size-1, AdditionalCookieInterceptor())
                }
                .build().client
    }

    var fromDeeplink = false

}
