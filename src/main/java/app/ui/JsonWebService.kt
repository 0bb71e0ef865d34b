/*
 * Reads a JSON response body into webServiceResponse with Gson and returns a Single that emits
 * either that response or a ParserException. Parsing runs only when the Single is subscribed.
 */
package app.ui

import com.ei.webservice.exceptions.ParserException
import io.reactivex.Single as Disposable
import org.xml.sax.InputSource

abstract class JsonWebService<T : ParsedResponse> : JsonResponse<T>(),
    XmlResponseParser<T> {
    override fun parse(source: InputSource, headers: EventType): Disposable<T> =
        Disposable.create { emitter ->
            try {
                // After the body is read, headers are attached only when the response is a
                // WebServiceResponse; otherwise they are dropped.
                GsonProvider.readBody(this, source)
                (webServiceResponse as? WebServiceResponse)?.headers = headers
                emitter.onSuccess(this.webServiceResponse)
            } catch (e: Exception) {
                emitter.onError(ParserException(e))
            }
        }

    /**
     * Deserialises into responseClass and replaces any earlier webServiceResponse.
     */
    override fun parseJson(json: String) {
        webServiceResponse = GsonProvider.getGson().fromJson(json, responseClass)
    }
}
