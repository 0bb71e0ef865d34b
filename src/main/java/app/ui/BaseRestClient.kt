package app.ui

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRestClient(val url: String) {

    fun buildRetrofit(): Retrofit {
        // The url always gets a trailing slash, so "base/v1" becomes "base/v1/".
        return Retrofit.Builder()
                // The UserApi calls return RxJava 2 Singles and Completables.
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("$url/")
                .addConverterFactory(createConverterFactory())
                .client(buildHttpClient().build())
                .build()
    }

    open fun buildHttpClient(): OkHttpClient.Builder {
        val clientBuilder = EIApplication.instance.resolveConfig().client.newBuilder()

        val headers = createHeaders().build()
        // Overrides that return no headers skip HeaderInterceptor entirely.
        if (headers.size() > 0) {
            // Added after the client's own interceptors, so it has the last word on the headers.
            clientBuilder.addInterceptor(HeaderInterceptor(headers))
        }
        return clientBuilder
    }

    protected open fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(ResponseParser.getGson())
    }

    open fun createHeaders(): Headers.Builder {
        return Headers.Builder().add("Accept", "application/json")
    }

    class HeaderInterceptor(private val headers: Headers) : Interceptor {

        // Replaces the headers of every request with the configured ones
        override fun intercept(chain: Interceptor.Chain): Response {
            // The request's own headers are dropped; only the configured ones are copied in.
            val request = chain.request().newBuilder().headers(headers).build()
            return chain.proceed(request)
        }
    }
}
