/*
 * Parses a JSON body into responseClass using the shared Gson and emits the result as a Single.
 * parse depends on GsonProvider.readBody leaving webServiceResponse set.
 */
package app.ui

import com.ei.webservice.exceptions.ParserException
import org.xml.sax.InputSource
import io.reactivex.Single

open class GsonResponseParser<T>(private val responseClass: Class<T>) : JsonResponse<T>(), XmlResponseParser<T> where T : ParsedResponse {

    final override fun getResponseClass(): Class<T> = responseClass

    final override fun parse(input: InputSource, headers: EventType): Single<T> = Single.create { emitter ->
        try {
            GsonProvider.readBody(this, input)
            (webServiceResponse!! as? WebServiceResponse)?.headers = headers
            // A null response throws here and is emitted as a ParserException.
            emitter.onSuccess(webServiceResponse!!)
        } catch (e: Exception) {
            emitter.onError(ParserException(e))
        }
    }

    override fun parseJson(json: String) {
        webServiceResponse = GsonProvider.getGson().fromJson(json, responseClass)
    }

    companion object
}
