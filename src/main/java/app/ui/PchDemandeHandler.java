/*
 * Parses a response that carries only a return code and a message. It creates a fresh
 * BaseSerializable in cDemandePCH at document start and again whenever a CDemandePCH element
 * starts; no element fills that object.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PchDemandeHandler extends XmlResponseHandler
{
    static String kName_CDemandePCH            = "CDemandePCH";

    public BaseSerializable cDemandePCH;

    @Override
    public final void startDocument() throws SAXException
    {
        cDemandePCH = new BaseSerializable();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        buffer = null;
        if (localName.equals(kName_CDemandePCH))
        {
            cDemandePCH = new BaseSerializable();
        }
    }

    @Override
    public final void endElement(String uri, String localName, String name) throws SAXException
    {
        if ("code_retour".equals(localName))
        {
            try
            {
                // Empty or non-numeric code text raises a SAXException containing that text.
                returnCode = Integer.valueOf(buffer).intValue();
            }
            catch (NumberFormatException e)
            {
                throw new SAXException("Error while parsing return code " + buffer);
            }
        }
        else if ("msg_retour".equals(localName))
        {
            returnMessage = buffer;
        }

    }
}
