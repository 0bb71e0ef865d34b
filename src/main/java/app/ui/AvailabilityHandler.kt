/*
 * SAX handler that turns an availability reply into an AvailabilityResponse whose objects field is
 * an Availability. startDocument must run first, since it creates both. endElement then fills in
 * the return code and message from the text read for that element, and marks the service available
 * only when the code is 0.
 */
package app.ui

import org.xml.sax.Attributes

/**
 * Handler SAX pour la disponibilité
 */
class AvailabilityHandler : XmlWebService<AvailabilityResponse>() {
    /** Disponibilité  */
    private lateinit var availability: Availability

    @Throws(org.xml.sax.SAXException::class)
    override fun startDocument() {
        // Starts as unavailable, so a reply with no code_retour element leaves isAvailable false.
        availability = Availability(false)
        webServiceResponse = AvailabilityResponse()
        (webServiceResponse as AvailabilityResponse).objects = availability
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, atts: Attributes) {
        // Clears the buffer at each opening tag, so readText in endElement returns only the
        // current element's text.
        resetText()
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        when (localName) {
            "code_retour" -> {
                // Code de retour
                try {
                    returnCode = Integer.valueOf(readText())
                    (webServiceResponse as AvailabilityResponse).returnCode = returnCode
                    // Example: code 0 gives true, while 12 or -1 gives false.
                    availability.isAvailable = returnCode == 0
                } catch (e: NumberFormatException) {
                    // Non-numeric code text ends the parse instead of leaving a default code.
                    throw org.xml.sax.SAXException("Error while parsing return code " + readText())
                }
            }

            "msg_retour" -> {
                // Message de retour
                returnMessage = readText()
                (webServiceResponse as AvailabilityResponse).returnMessage = returnMessage
            }
        }
    }
}
