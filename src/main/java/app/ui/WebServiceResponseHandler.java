/*
 * SAX handler that parses a callback-settings reply into an AdvisorResponse. startElement creates
 * a container object each time one of its elements opens. endElement fills in leaf values from the
 * element text and attaches each finished container to its parent when it closes. Handler fields
 * hold the container currently being built, so a child element only lands where it belongs if its
 * parent opened first. The return code and message are copied onto both the handler and the
 * response.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WebServiceResponseHandler extends XmlWebService<AdvisorResponse> {

  /**
   * Element names compared with each element's localName in both callbacks.
   */
  static String kName_WebCallback = "WebCallback";
  static String kName_isImmediateCallbackAllowed = "AllowImmediateCallback";
  static String kName_CallbackModesAllowed = "CallbackModesAllowed";
  static String kName_canPhone = "Phone";
  static String kName_canVisio3G = "Visio3G";
  static String kName_canVisioSkype = "VisioSkype";
  static String kName_days = "OpeningHours";
  static String kName_day = "DayOpeningHours";
  static String kName_date = "Day";
  static String kName_hours = "HoursOpenCloseList";
  static String kName_schedule = "HoursOpenClose";
  static String kName_start = "start";
  static String kName_end = "end";

  public CallbackConfig webCallback;
  private ArrayList<DateHours> days;
  private DateHours day;
  private ArrayList<TimeSlot> hours;
  private TimeSlot schedule;
  /**
   * Shared between the opening CallbackModesAllowed tag and its Phone and Visio children, which
   * set flags on it.
   */
  private ChannelPermissions callbackModesAllowed;

  /**
   * A new response object is created at the start of each document.
   */
  public void startDocument () throws SAXException {
    webServiceResponse = (new AdvisorResponse());
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {

    // Runs on every opening tag, including names the handler does not recognize.
    resetBuffer();

    try {
      if (localName.equals(kName_WebCallback)) {
        // The CallbackConfig is put on the response when its tag opens, so the response holds it
        // even if later children are skipped.
        this.webCallback = new CallbackConfig();
        ((AdvisorResponse)webServiceResponse).objects = (this.webCallback);
      }
      else if (localName.equals(kName_CallbackModesAllowed)) {
        this.callbackModesAllowed = new ChannelPermissions();
      }
      else if (localName.equals(kName_days)) {
        this.days = new ArrayList<DateHours>();
      }
      else if (localName.equals(kName_day)) {
        this.day = new DateHours();
      }
      else if (localName.equals(kName_hours)) {
        this.hours = new ArrayList<TimeSlot>();
      }
      else if (localName.equals(kName_schedule)) {
        this.schedule = new TimeSlot();
      }
    }
    catch (Exception e) {}
  }

  public void endElement (String uri, String localName, String qName) throws SAXException {

    getElementText();

    try {
      if (localName.equals("code_retour")) {
        try {
         // Non-numeric text becomes a SAXException containing the text, which the outer catch
         // rethrows to stop parsing. For example, "00" gives 0, while "OK" aborts.
         returnCode = Integer.parseInt(getElementText());
         ((AdvisorResponse)webServiceResponse).returnCode = (Integer.parseInt(getElementText()));
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing return code "+getElementText());
        }
      }
      else if (localName.equals("msg_retour")) {
        returnMessage = getElementText();
        ((AdvisorResponse)webServiceResponse).returnMessage = (getElementText());
      }
      else if (localName.equals(kName_isImmediateCallbackAllowed)) {
        // Only the exact text "1" gives true; "0", "true" or empty text all give false. The Phone,
        // Visio3G and VisioSkype flags below follow the same rule.
        this.webCallback.setIsImmediateCallbackAllowed("1".equals(getElementText()));
      }
      else if (localName.equals(kName_CallbackModesAllowed)) {
        // Attached when the element closes, after its child flags have been set on it.
        this.webCallback.setCallbackModesAllowed(this.callbackModesAllowed);
      }
      else if (localName.equals(kName_canPhone)) {
        this.callbackModesAllowed.setCanPhone("1".equals(getElementText()));
      }
      else if (localName.equals(kName_canVisio3G)) {
        this.callbackModesAllowed.setCanVisio3G("1".equals(getElementText()));
      }
      else if (localName.equals(kName_canVisioSkype)) {
        this.callbackModesAllowed.setCanVisioSkype("1".equals(getElementText()));
      }
      else if (localName.equals(kName_days)) {
        this.webCallback.setDays(this.days);
      }
      else if (localName.equals(kName_day)) {
        // A day is added to the list only when its element closes, so its Day and hours are
        // already filled in.
        this.days.add(this.day);
      }
      else if (localName.equals(kName_date)) {
        if(getElementText() != null){
          // Day uses SmartDate's single-argument parse and is skipped when the text is null.
          this.day.setDate(SmartDate.parse(getElementText()));
        }
      }
      else if (localName.equals(kName_hours)) {
        this.day.setHours(this.hours);
      }
      else if (localName.equals(kName_schedule)) {
        this.hours.add(this.schedule);
      }
      else if (localName.equals(kName_start)) {
        // Start and end times use the fourteen-digit pattern of year, month, day, hour, minute and
        // second.
        this.schedule.setStart(SmartDate.parse(getElementText(), "yyyyMMddHHmmss"));
      }
      else if (localName.equals(kName_end)) {
        this.schedule.setEnd(SmartDate.parse(getElementText(), "yyyyMMddHHmmss"));
      }
    }
    catch (SAXException e) {
      // Only SAXException is rethrown. Any other failure, such as a null container when a child
      // appears outside its parent, is swallowed, and that element's value is dropped.
      throw e;
    }
    catch (Exception e) {}
  }
}
