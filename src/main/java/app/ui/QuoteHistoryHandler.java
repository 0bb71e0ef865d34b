/*
 * Reads a quote history response into a list of CourseSession entries plus the previous session's
 * price. Each l element starts a new entry, filled from its crs price, heu time and vol volume
 * attributes, and the entry is appended when the element ends. An r element sets the price on
 * yesterdayValue. The return code and message are read as in the other handlers.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QuoteHistoryHandler extends XmlResponseHandler
{

    /**
     * Created once in the constructor and never cleared, since startDocument does nothing, so
     * parsing a second document with the same handler appends to the earlier entries.
     */
    public final ArrayList<CourseSession> values;
    /**
     * Also created only once, so its price carries over into a later parse that has no r element.
     */
    public CourseSession yesterdayValue;
    private CourseSession value;

    public QuoteHistoryHandler()
    {
        values = new ArrayList<CourseSession>();
        yesterdayValue = new CourseSession();
        value = null;
    }

    @Override
    public void startDocument() throws SAXException
    {
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        buffer = null;
        if ("l".equals(localName))
        {
            value = new CourseSession();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                if ("crs".equals(attributes.getLocalName(i)))
                {
                    try
                    {
                        // The price is parsed as a double and wrapped with no currency; text such
                        // as "12,5" fails and becomes a SAXException.
                        Money2 cours = new Money2(new Double(attributes.getValue(i)), null);
                        value.setCours(cours);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new SAXException("Error while parsing crs attribute " + attributes.getValue(i));
                    }
                }
                else if ("heu".equals(attributes.getLocalName(i)))
                {
                    // heu holds hours and minutes only, for example "0930" for 09:30.
                    SmartDate date = SmartDate.parse(attributes.getValue(i), "HHmm");
                    value.setDate(date);
                }
                else if ("vol".equals(attributes.getLocalName(i)))
                {
                    try
                    {
                        // vol must be a whole number; "1500.0" throws and is reported as a
                        // SAXException.
                        int volume = new Integer(attributes.getValue(i));
                        value.setVolume(volume);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new SAXException("Error while parsing vol attribute " + attributes.getValue(i));
                    }
                }
            }
        }
        else if ("r".equals(localName))
        {
            for (int i = 0; i < attributes.getLength(); i++)
            {
                if ("crs".equals(attributes.getLocalName(i)))
                {
                    try
                    {
                        Money2 cours = new Money2(new Double(attributes.getValue(i)), null);
                        // Only crs is read from an r element; any other attributes on it are
                        // ignored.
                        yesterdayValue.setCours(cours);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new SAXException("Error while parsing crs attribute " + attributes.getValue(i));
                    }
                }
            }

        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException
    {

        if ("code_retour".equals(localName))
        {
            try
            {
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
        // Checked apart from the chain above. An l end with no l start before it appends null, the
        // value set in the constructor.
        if ("l".equals(localName)) {
            values.add(value);
        }

    }

}
