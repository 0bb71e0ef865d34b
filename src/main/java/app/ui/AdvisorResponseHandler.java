/*
 * Builds a single BranchAdvisor from a SAX stream and wraps it in a WebCallbackState.
 * startDocument creates both objects and links them, so it must run before any element event.
 * startElement clears per-element state and the text buffer. endElement copies the buffered text
 * into the advisor, or into temporary day and interval fields. Those fields are committed as one
 * schedule entry when an interval closes. A flag set by the most recently opened schedule section
 * decides whether entries go to opening hours or appointment hours.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AdvisorResponseHandler extends XmlWebService<WebCallbackState> {

    /**
     * Tag names are compared with equals against the local-name argument, so matching is exact and
     * case-sensitive.
     */
    static String kName_day = "jour";

    static String kName_interval = "intervalle";

    static String kName_day_number = "numero";

    static String kName_start_hour = "heure_debut";

    static String kName_start_minute = "minute_debut";

    static String kName_end_hour = "heure_fin";

    static String kName_end_minute = "minute_fin";

    static String kName_opening_hours = "opening_hours";

    static String kName_appointement_hours = "appointment_hours";

    static String kName_branch_name = "branch_name";

    static String kName_branch_code = "branch_code";

    static String kName_branch_email = "branch_email";

    static String kName_bank_code = "bank_code";

    static String kName_office_code = "office_code";

    static String kName_teller = "teller";

    static String kName_forename = "forename";

    static String kName_name = "name";

    static String kName_phone_number = "phone_number";

    static String kName_phone_cost_label = "phone_cost_label";

    static String kName_fax_number = "fax_number";

    static String kName_email = "email";

    static String kName_info_text = "info_text";

    static String kName_address = "address";

    static String kName_gender = "gender";

    static String kName_cost = "cost";

    static String kName_phoneCostType = "phone_cost_type";

    /**
     * Set by whichever schedule section opened last, and read when an interval closes to pick the
     * target schedule; it starts as opening hours.
     */
    private Boolean isAppointementHour = Boolean.FALSE;

    /**
     * The four time parts are cleared at each interval start and filled by child elements; an
     * interval is added only if all four and dayNumber are non-null.
     */
    private Integer startMinute;

    private Integer startHour;

    private Integer endMinute;

    private Integer endHour;

    /**
     * Cleared only when a day element starts, not per interval, so every interval inside one day
     * reuses the same day number.
     */
    private Integer dayNumber;

    /**
     * The same instance is also stored in the response's objects field, so later setter calls are
     * visible through either reference.
     */
    public BranchAdvisor advisor;

    @Override
    public final void startDocument()
            throws SAXException
    {
        try {
            // If creation fails, the exception is caught below and advisor stays at its previous
            // value, so later element handlers may hit a null advisor.
            advisor = new BranchAdvisor();

            webServiceResponse = new WebCallbackState();

            ((WebCallbackState) webServiceResponse).objects = advisor;
        }
        catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public final void startElement(String uri, String nomBalise, String nomBaliseComplet, Attributes attributs)
            throws SAXException
    {
        if ( nomBalise.equals(kName_opening_hours) ) {
            // Opening a section installs a fresh ScheduleBuilder, so a repeated section of the
            // same kind discards the intervals gathered before it.
            advisor.setOpeningHours(new ScheduleBuilder());
            isAppointementHour = Boolean.FALSE;
        }
        else if ( nomBalise.equals(kName_appointement_hours) ) {
            advisor.setAppointmentHours(new ScheduleBuilder());
            isAppointementHour = Boolean.TRUE;
        }
        else if ( nomBalise.equals(kName_day) ) {
            dayNumber = null;
        }
        else if ( nomBalise.equals(kName_interval) ) {
            // Clearing all four parts together prevents values from the previous interval from
            // filling gaps in this one.
            startHour = startMinute = endHour = endMinute = null;
        }
        // Resetting here means endElement sees only text gathered after the most recent opening
        // tag.
        resetBuffer();
    }

    @Override
    public final void endElement(String uri, String nomBalise, String nomBaliseComplet)
            throws SAXException {
        // Toute erreur de lecture, y compris celle du code retour, est ignorée
        try {
            // - Eléments simples -
            // Données sur la conseillère
            if ( nomBalise.equals("code_retour") ) {
                // The SAXException thrown on a bad code is caught by the outer catch at the end of
                // this method, so returnCode keeps its old value and parsing goes on.
                try {
                    returnCode = Integer.parseInt( getBufferText() );
                    ((WebCallbackState) webServiceResponse).returnCode = returnCode;
                }
                catch ( NumberFormatException e ) {
                    throw new SAXException( "Error while parsing return code " + getBufferText() );
                }
                // Each branch returns as soon as its tag has been handled.
                return;
            }
            else if ( nomBalise.equals("msg_retour") ) {
                returnMessage = getBufferText();
                ((WebCallbackState) webServiceResponse).returnMessage = returnMessage;
                return;
            }
            else if ( nomBalise.equals(kName_name) ) {
                // Plain text fields are stored exactly as buffered, with no trimming or null
                // check.
                advisor.setName( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_branch_name) ) {
                advisor.setBranchName( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_forename) ) {
                advisor.setForename( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_gender) ) {
                advisor.setGender( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_phone_number) ) {
                advisor.setPhoneNumber( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_phone_cost_label) ) {
                advisor.setPhoneCostLabel( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_fax_number) ) {
                advisor.setFaxNumber( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_email) ) {
                advisor.setEmail( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_address) ) {
                advisor.setAddress( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_info_text) ) {
                advisor.setInfoText( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_cost) ) {
                advisor.setCostLabel( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_phoneCostType) ) {
                // The text is parsed as an int and mapped through fromIndex. A null buffer, a
                // parse failure or a null mapping leaves the advisor's existing cost type
                // unchanged.
                try { //Int
                    if ( getBufferText() == null ) return;
                    BranchAdvisor.PhoneCostType type = BranchAdvisor.PhoneCostType.Companion.fromIndex(Integer.parseInt(getBufferText()));
                    if ( type == null ) return;
                    advisor.setPhoneCostType( type );
                }
                catch (Exception ignored ) {
                }
                return;
            }
            else if ( nomBalise.equals(kName_day_number) ) {
                try { //Int
                    if ( getBufferText() == null ) return;
                    // Non-numeric text such as "9h" makes valueOf throw. The exception is
                    // swallowed, the field stays null, and the enclosing interval is later
                    // dropped.
                    dayNumber = Integer.valueOf( getBufferText() );
                }
                catch (Exception e) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_start_hour) ) {
                try { //Int
                    if ( getBufferText() == null ) return;
                    startHour = Integer.valueOf( getBufferText() );
                }
                catch (Exception e) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_start_minute) ) {
                try { //Int
                    if ( getBufferText() == null ) return;
                    startMinute = Integer.valueOf( getBufferText() );
                }
                catch (Exception e) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_end_hour) ) {
                try { //Int
                    if ( getBufferText() == null ) return;
                    endHour = Integer.valueOf( getBufferText() );
                }
                catch (Exception e) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_end_minute) ) {
                try { //Int
                    if ( getBufferText() == null ) return;
                    endMinute = Integer.valueOf( getBufferText() );
                }
                catch (Exception e) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_interval) ) {
                // Missing parts drop the interval silently. For example, day 1 with 9:00 to 12:30
                // gives addEntry(1, 9, 0, 12, 30). Hours and minutes are not range-checked here.
                if ( dayNumber == null ) return;
                if ( startHour == null ) return;
                if ( startMinute == null ) return;
                if ( endHour == null ) return;
                if ( endMinute == null ) return;
                if ( isAppointementHour) {
                    // This assumes a schedule section opened earlier. Otherwise the getter may
                    // return null, and the resulting exception is swallowed by the outer catch.
                    advisor.getAppointmentHours().addEntry(dayNumber, startHour, startMinute, endHour, endMinute);
                }
                else {
                    advisor.getOpeningHours().addEntry(dayNumber, startHour, startMinute, endHour, endMinute);
                }
                return;
            }
            else if ( nomBalise.equals(kName_bank_code) ) {
                // Codes are stored as raw text, so leading zeros survive.
                advisor.setBankCode( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_branch_code) ) {
                advisor.setBranchCode( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_branch_email) ) {
                advisor.setBranchEmail( getBufferText() );
                return;
            }
            else if ( nomBalise.equals(kName_office_code) ) {
                advisor.setOfficeCode( getBufferText() );
                return;
            }
        }
        catch (Exception e) {
            // Any runtime failure in a branch, such as a null advisor, is swallowed, and the
            // element is skipped without stopping the parse.
            e.getMessage();
        }

    }
}
