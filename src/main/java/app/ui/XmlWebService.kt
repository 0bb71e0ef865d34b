/*
 * Parses an XML response with a fresh SAX reader that feeds events to this handler, then attaches
 * headers and emits webServiceResponse through a Single. Subclass callbacks must assign
 * webServiceResponse while parsing, and any failure reaches the subscriber as a ParserException.
 */
package app.ui

import com.ei.webservice.exceptions.ParserException
import io.reactivex.Single as Disposable
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.SAXParserFactory

abstract class XmlWebService<T : BaseResponse<*>> : BaseMailSaxHandler(),
    XmlResponseParser<T> {
    lateinit var webServiceResponse: T
    override fun parse(source: InputSource, headers: EventType): Disposable<T> =
        Disposable.create { emitter ->
            try {
                // A new factory and reader are created for each parse, so no reader state is
                // shared between parses.
                val xmlReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                // External entities referenced by a response resolve to nothing
                xmlReader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
                xmlReader.contentHandler = this
                xmlReader.parse(source)
                // If no callback assigned webServiceResponse, this lateinit read throws, and the
                // catch reports it as a ParserException.
                webServiceResponse.headers = headers
                emitter.onSuccess(this.webServiceResponse)
            } catch (e: Exception) {
                emitter.onError(ParserException(e))
            }
        }
}
