package app.ui

import com.google.gson.Gson
import java.util.Collections
import java.util.Objects

abstract class BaseRestClient(val url: String) {

    fun buildRetrofit(): ajh {
        val builder = ajh.AUx()
        builder.aUx.add(Objects.requireNonNull(ajt(null), "factory == null"))
        // The url always gets a trailing slash, so "base/v1" becomes "base/v1/".
        val baseUrl = Objects.requireNonNull("$url/", "baseUrl == null")
        val retrofitBuilder = builder.Aux(aeq.aux(baseUrl))
        retrofitBuilder.Aux.add(Objects.requireNonNull(createConverterFactory(), "factory == null"))
        retrofitBuilder.AUx = Objects.requireNonNull(
                Objects.requireNonNull(aes(buildHttpClient()), "client == null"),
                "factory == null"
        )

        // Fails fast here rather than building a client with no base URL.
        if (retrofitBuilder.auX == null) {
            throw IllegalStateException("Base URL required.")
        }
        val callFactory = retrofitBuilder.AUx ?: aes()
        val callbackExecutor = retrofitBuilder.aux ?: retrofitBuilder.Con.aUx()

        // Builder-supplied factories stay ahead of the defaults appended below.
        val callAdapterFactories = ArrayList<aiT.Aux>(retrofitBuilder.aUx)
        val defaultCallAdapterFactory = aiR(callbackExecutor)
        callAdapterFactories.addAll(
                if (retrofitBuilder.Con.Aux) listOf<aiT.Aux>(aiQ.aux, defaultCallAdapterFactory)
                else listOf<aiT.Aux>(defaultCallAdapterFactory)
        )

        // Capacity is custom count plus one, plus one more when Con.Aux is set; two custom
        // factories with the flag give 4.
        val converterFactories = ArrayList<aiU.Aux>(
                retrofitBuilder.Aux.size + 1 + (if (retrofitBuilder.Con.Aux) 1 else 0)
        )
        // This one always comes first, ahead of createConverterFactory's.
        converterFactories.add(aiL())
        converterFactories.addAll(retrofitBuilder.Aux)
        converterFactories.addAll(
                if (retrofitBuilder.Con.Aux) listOf<aiU.Aux>(aiW.aux) else emptyList<aiU.Aux>()
        )

        return ajh(
                callFactory,
                retrofitBuilder.auX,
                Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories),
                false
        )
    }

    open fun buildHttpClient(): aes.aUx {
        val clientBuilder = aes.aUx(EIApplication.instance.resolveConfig())

        val headers = createHeaders().aUx()
        // True only when the list holds two or more entries.
        if (headers.Aux.size / 2 > 0) {
            val logging = clientBuilder.CON.filterIsInstance<aga>()
                    .firstOrNull()

            // The header interceptor goes in before the logging interceptor, which stays last
            logging?.let {
                // Removing and re-adding moves logging to the end of the list.
                clientBuilder.CON.remove(logging)
            }
            clientBuilder.CON.add(HeaderInterceptor(headers))
            logging?.let {
                clientBuilder.CON.add(logging)
            }
        }
        return clientBuilder
    }

    protected open fun createConverterFactory(): aiU.Aux {
        val gson: Gson? = GsonProvider.gson()
        if (gson == null) {
            throw NullPointerException("gson == null")
        }
        return ajq(gson)
    }

    /**
     * Overrides that return no headers skip HeaderInterceptor entirely.
     */
    open fun createHeaders(): ael.Aux {
        return ael.Aux().apply {
            auX("Accept", "application/json")
        }
    }

    class HeaderInterceptor(private val headers: ael) : aet {

        // Replaces the headers of every request with the configured ones
        override fun aUx(chain: aet.auX): aew {
            val request = chain.Aux()
            val requestBuilder = aey.aux(request)


            // The request's own headers are dropped; only the configured ones are copied in.
            val headers = ael.Aux()
            headers.aUx_3.addAll(this.headers.Aux.asList())

            requestBuilder.auX_3 = headers

            return chain.Aux(requestBuilder.aUx())
        }
    }
}
