package app.ui

import org.xml.sax.Attributes

/**
 * Handler SAX pour la liste des RIB
 */
class RibListHandler : XmlWebService<RibListResponse>() {
    /** Rib en cours de traitement  */
    private lateinit var rib: BankAccount

    /** Liste des rib  */
    private var listeRib = ArrayList<BankAccount>()

    /**
     * Indique si le rib en cours a un IBAN ; seuls ces rib sont ajoutés à la liste
     */
    private var inRealRib = false

    @Throws(org.xml.sax.SAXException::class)
    override fun startDocument() {
        // A new list is made for each document. The response keeps this same list, so RIBs added
        // later appear in it.
        listeRib = ArrayList()
        webServiceResponse = RibListResponse()
        (webServiceResponse as RibListResponse).objects = listeRib
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, atts: Attributes) {
        // Clears the text buffer at every opening tag. Each <rib> start then creates a new
        // BankAccount. A field element before the first <rib> would hit the uninitialized lateinit
        // and throw.
        resetText()
        if ("rib" == localName) {
            rib = BankAccount()
        }
    }

    @Throws(org.xml.sax.SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        when (localName) {
            "libelle" -> {
                // Libellé pour ce rib
                rib.label = readText()
            }

            "numero_rib" -> {
                // Numéro de rib
                rib.rawRib = readText()
            }

            "titulaire" -> {
                // Propriétaire du rib
                rib.owner = readText()
            }

            "webid" -> {
                // IDentification du rib
                rib.webid = readText()
            }

            "numero_iban" -> {
                // Marks the current RIB as having an IBAN. Only RIBs marked this way are kept.
                inRealRib = true
                rib.ribIbanContainer = Iban(readText())
            }

            "rib" -> {
                // Ajout du rib à la liste
                if (inRealRib) {
                    // A RIB without numero_iban leaves the flag false and is dropped. The flag is
                    // reset after each add, so the next RIB starts unmarked.
                    listeRib.add(rib)
                    inRealRib = false
                }
            }

            "code_retour" -> {
                // Code de retour
                try {
                    returnCode = Integer.valueOf(readText())
                    (webServiceResponse as RibListResponse).returnCode = returnCode
                } catch (e: NumberFormatException) {
                    throw org.xml.sax.SAXException("Error while parsing return code " + readText())
                }
            }

            "msg_retour" -> {
                // Message de retour
                returnMessage = readText()
                (webServiceResponse as RibListResponse).returnMessage = returnMessage
            }
        }
    }
}
