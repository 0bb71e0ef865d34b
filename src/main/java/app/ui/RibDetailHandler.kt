/*
 * SAX handler that reads a bank-details reply into a BankDetails held as the objects of a
 * RibDetailResponse. startDocument must run first, since it creates both. startElement clears the
 * text buffer, and endElement copies each known element's text into the matching field of detail
 * or of its rib, or into the response's return code and message. Unknown elements are ignored, and
 * a repeated element overwrites the earlier value.
 */
package app.ui

import org.xml.sax.Attributes

/**
 * Handler SAX lecture du RIB détaillé
 */
class RibDetailHandler : XmlWebService<RibDetailResponse>() {
    /** RIB détaillé  */
    private lateinit var detail: BankDetails

    @Throws(org.xml.sax.SAXException::class)
    override fun startDocument() {
        detail = BankDetails()
        webServiceResponse = RibDetailResponse()
        (webServiceResponse as RibDetailResponse).objects = detail
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, atts: Attributes) {
        resetText()
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        // Only titulaire is trimmed; other values are stored as read, and iban is wrapped in an
        // Iban before it is stored.
        when (localName) {
            "domiciliation" -> {
                // Domiciliation
                detail.accountDomiciliation = readText()
            }

            "code_banque" -> {
                // Code Banque
                detail.rib.bankCode = readText()
            }

            "code_guichet" -> {
                // Code Guichet
                detail.rib.branchCode = readText()
            }

            "numero_compte" -> {
                // Numero Compte
                detail.rib.accountNumber = readText()
            }

            "cle_rib" -> {
                // Cle Rib
                detail.rib.key = readText()
            }

            "devise" -> {
                // Devise
                detail.rib.currency = readText()
            }

            "bic" -> {
                // Bic
                detail.bic = readText()
            }

            "iban" -> {
                // iban
                detail.ribIbanContainer = Iban(readText())
            }

            "titulaire" -> {
                // Titulaire
                detail.detailedOwner = readText().trim()
            }

            "code_retour" -> {
                // Code de retour
                try {
                    returnCode = Integer.valueOf(readText())
                    (webServiceResponse as RibDetailResponse).returnCode = returnCode
                } catch (e: NumberFormatException) {
                    // Non-numeric code text ends parsing with a SAXException; unlike the
                    // availability handler, no other field depends on the code.
                    throw org.xml.sax.SAXException("Error while parsing return code " + readText())
                }
            }

            "msg_retour" -> {
                // Message de retour
                returnMessage = readText()
                (webServiceResponse as RibDetailResponse).returnMessage = returnMessage
            }
        }
    }
}
