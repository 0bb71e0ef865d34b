/*
 * Parses an appointment response with SAX into one AppointmentInfos, which startDocument wraps in
 * a ProductResponse stored as webServiceResponse. startElement only creates objects: a fresh list
 * when a table element opens and a fresh item when an entry opens. endElement copies element text
 * into the current item or into infosRDV, appends each finished item to its list, and attaches the
 * whole list to infosRDV when its table closes. The current-item fields and the in_half_day and
 * in_type flags carry state between the two callbacks, so entries must sit inside their table and
 * fields inside their entry. The return code and message are copied both to inherited fields and
 * to the ProductResponse.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class  AppointmentSaxHandler extends XmlWebService<ProductResponse> { 

    static String kName_InfosRDV = "InfosRDV";
    /**
     * The parse result, replaced at document start and again whenever an InfosRDV element opens,
     * and also reachable through the response's objects field.
     */
    public AppointmentInfos infosRDV;

    static String kName_isMaxTryNbReached 	= "NBR_ESSAI_ATTEINT";
    static String kName_isCDCAvailable 		= "CDC_DISPO";
    static String kName_isEventSent 			= "EVT_SENT";
    static String kName_nbRDV 				= "NB_RDV";
    static String kName_grounds 				= "TABLE_MOT";
    static String kName_types 				= "TABLE_TYPRDV";
    static String kName_halfDays 				= "TABLE_DEMIJ";
    static String kName_rdvList 				= "TABLE_RDV";
    static String kName_RDV   				= "LTABLE_RDV";  
    static String kName_id  					= "RDV_NO";	
    static String kName_startDate  			= "RDV_DAT";
    static String kName_startTime 			= "RDV_HDEB";
    static String kName_endTime 				= "RDV_HFIN";	
    static String kName_creationDate  		= "RDV_DAT_CRE";
    static String kName_creationTime 			= "RDV_HEU_CRE";
    static String kName_cdcId 				= "RDV_DETS_PERSOID";
    static String kName_cdcName 				= "RDV_DEST_NOM";
    static String kName_placeType 			= "RDV_LIEU_TYP";	
    static String kName_placeName 			= "RDV_LIEU_LIB";
    static String kName_placeAddress 			= "RDV_LIEU_ADR";
    static String kName_bank 					= "RDV_LIEU_BQE";
    static String kName_counter 				= "RDV_LIEU_GUI";
    static String kName_office 				= "RDV_LIEU_BUR";
    static String kName_lib 					= "RDV_LIBELLE";
    static String kName_isCancelable 			= "RDV_ANNUL"; // 'O' soit true, 'N' soit false
    static String kName_Ground   				= "LTABLE_MOT";
    static String kName_code  				= "MOT_COD";
    static String kName_label  				= "MOT_LIB";
    static String kName_HalfDay				= "rdv_date";
    static String kName_value  				= "valeur";

    static String kName_type				 	= "typeRDV";


    private AppointmentGround ground;
    private ArrayList<AppointmentGround> grounds;
    private Appointment appointment;
    private ArrayList<Appointment> rdvList;
    private AppointmentHalfDay halfDay;
    private ArrayList<AppointmentHalfDay> halfDays;
    /**
     * True only between the start and end of an rdv_date element, so the generic valeur and label
     * tags are read as half-day fields only there.
     */
    private boolean in_half_day = false;
    private AppointmentType type;
    private ArrayList<AppointmentType> types;
    /**
     * Same role for typeRDV, limiting the generic code and label tags to the appointment type
     * being built.
     */
    private boolean in_type = false;

    ///
    ///  SAX Handler
    ///
    @Override
    public final void startDocument()  throws SAXException {
        // Creating the result before any element is seen gives fields outside an InfosRDV element
        // an object to land in.
        this.infosRDV = new AppointmentInfos();
        ProductResponse be = new ProductResponse();	

        be.objects = this.infosRDV;

        webServiceResponse = be;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        resetText();

        // An InfosRDV element replaces the result object and rebinds the response to it, so
        // anything endElement stored on the earlier object is dropped.
        if (localName.equals(kName_InfosRDV)) {
            this.infosRDV = new AppointmentInfos();
            ((ProductResponse) webServiceResponse).objects = this.infosRDV;
            return;
        }
        else if (localName.equals(kName_rdvList)) {
            rdvList = new ArrayList<Appointment>();
            return;
        }
        else if (localName.equals(kName_RDV)) {
            // Each LTABLE_RDV gets a new Appointment; endElement writes its RDV_* children into it
            // and adds it to rdvList when the entry closes.
            appointment = new Appointment();
            return;
        }
        else if (localName.equals(kName_grounds)) {
            grounds = new ArrayList<AppointmentGround>();
            return;
        }
        else if (localName.equals(kName_Ground)) {
            ground = new AppointmentGround();
            return;
        }
        else if (localName.equals(kName_halfDays)) {
            halfDays = new ArrayList<AppointmentHalfDay>();
            return;
        }
        else if (localName.equals(kName_HalfDay)) {
            // The flag is set before the half-day is created so that the valeur and label children
            // that follow are routed to it.
            in_half_day=true;
            halfDay = new AppointmentHalfDay();
            return;
        }
        else if (localName.equals(kName_types)) {
            types = new ArrayList<AppointmentType>();
            return;
        }
        else if (localName.equals(kName_type)) {
            in_type=true;
            type = new AppointmentType();
            return;
        }

    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        getText();

        // Integer.valueOf rejects null, empty or non-numeric text, and the resulting
        // NumberFormatException is turned into a SAXException that stops the parse.
        if (localName.equals("code_retour")) {
            try {
                returnCode = Integer.valueOf(getText());
                ((ProductResponse) webServiceResponse).returnCode = returnCode;
            }
            catch (NumberFormatException e) {
                getText();
                throw new SAXException("Error while parsing return code " + getText());
            }
        } 
        else if (localName.equals("msg_retour")) {
            returnMessage = getText();
            ((ProductResponse) webServiceResponse).returnMessage = returnMessage;
        }



        // InfosRDV
        else if(localName.equals(kName_nbRDV)){
            try {
                // Missing text leaves nbRDV unset, and text that fails Integer.parseInt is ignored
                // by the empty catch, so the count stays at whatever AppointmentInfos starts with.
                if (getText() == null) return;
                this.infosRDV.setNbRDV(Integer.parseInt(getText()));
            } 
            catch (Exception e) { }
        } 
        else if (localName.equals(kName_rdvList)) { 
            // The list object is handed over as built by the matching TABLE_RDV start; its entries
            // were already appended as each LTABLE_RDV closed.
            infosRDV.setRdvList(this.rdvList);
        } 	    	
        // RDV
        else if (localName.equals(kName_RDV)) {
            // Needs rdvList from an enclosing TABLE_RDV; an entry reached without that table
            // opened first would find the list null.
            rdvList.add(this.appointment);
        }

        else if (localName.equals(kName_id)) {
            appointment.setId(getText());
        } 
        else if (localName.equals(kName_startDate)) {
            // Each date and time field is parsed only when text is present, so an empty tag leaves
            // the appointment's value untouched instead of passing null to SmartDate.parse.
            if( getText() != null )
                appointment.setStartDate(  SmartDate.parse(getText())  );	
        } 
        else if (localName.equals(kName_startTime)) {
            if( getText() != null )
                appointment.setStartTime( SmartDate.parse(getText())  );
        } 
        else if (localName.equals(kName_endTime)) {
            if( getText() != null )
                appointment.setEndTime( SmartDate.parse(getText())  );	
        } 
        else if (localName.equals(kName_creationDate)) {
            if( getText() != null )
                appointment.setCreationDate(  SmartDate.parse(getText()) );	
        } 
        else if (localName.equals(kName_creationTime)) {
            if( getText() != null )
                appointment.setCreationTime(  SmartDate.parse(getText()) );	
        } 
        else if (localName.equals(kName_cdcId)) {
            appointment.setCdcId(  getText()  );
        } 
        else if (localName.equals(kName_cdcName)) {
            appointment.setCdcName( getText()  );
        }  
        else if (localName.equals(kName_placeType)) {
            appointment.setPlaceType( getText()  );
        }  	
        else if (localName.equals(kName_placeName)) {
            appointment.setPlaceName( getText()  );
        }  
        else if (localName.equals(kName_placeAddress)) {
            appointment.setPlaceAddress( getText()  );
        }  
        else if (localName.equals(kName_bank)) {
            appointment.setBank( getText()  );
        }  
        else if (localName.equals(kName_counter)) {
            appointment.setCounter( getText()  );
        }  
        else if (localName.equals(kName_office)) {
            appointment.setOffice( getText()  );
        }  
        else if (localName.equals(kName_lib)) {
            appointment.setLib( getText() );
        }
        else if (localName.equals(kName_isCancelable)) {
            appointment.setIsCancelable(  "O".equals(getText())  );
        }

        else if (localName.equals(kName_isMaxTryNbReached)) {
            // These three flags, like RDV_ANNUL, are true only for the exact text O; any other
            // value, including no text, gives false.
            infosRDV.setIsMaxTryNbReached(  "O".equals(getText())  );
        }	
        else if (localName.equals(kName_isCDCAvailable)) {
            infosRDV.setIsCDCAvailable(  "O".equals(getText())  );
        }	    	
        else if (localName.equals(kName_isEventSent)) {
            infosRDV.setIsEventSent(  "O".equals(getText())  );
        }	   	    	


        // grounds
        else if (localName.equals(kName_grounds)) {
            infosRDV.setGrounds(this.grounds);
        }  	 
        else if (localName.equals(kName_Ground)) { 
            // Appends the ground built since its LTABLE_MOT start; its MOT_COD and MOT_LIB
            // children were set on it before this end tag.
            grounds.add(this.ground);
        }              
        // ground
        else if (localName.equals(kName_code)) { 
            ground.setCode(  getText()  );
        }  
        else if (localName.equals(kName_label)) { 
            ground.setLabel( getText()  );
        }  

        // halfDays
        else if (localName.equals(kName_halfDays)) { 
            infosRDV.setHalfDays(this.halfDays);
        } 
        else if (localName.equals(kName_HalfDay)) { 
            // Clearing the flag after appending stops later label tags, such as those inside
            // typeRDV, from overwriting this half-day.
            halfDays.add(this.halfDay);
            in_half_day=false;
        }
        else if (localName.equals("valeur") && in_half_day) { 
            halfDay.setValue(  getText()  );
        }
        else if (localName.equals("label") && in_half_day) { 
            halfDay.setLabel(  getText()  );
        }
        // types
        else if (localName.equals(kName_types)) { 
            infosRDV.setTypes(this.types);
        }  
        else if (localName.equals(kName_type)) { 
            types.add(this.type);
            in_type=false;
        }
        else if (localName.equals("code") && in_type) { 
            type.setCode(  getText()  );
        }	
        else if (localName.equals("label") && in_type) { 
            type.setLabel(  getText()  );			        	
        }


    }

 }
