/*
 * Holds the alert-form screen state in one lazily created shared instance, so separate screens can
 * hand values to each other without passing them along. Each static accessor creates the instance
 * if it is still null and then reads or replaces one field, storing only the reference it was
 * given. The inner classes AlertDetails and SearchLocation carry form values and the chosen search
 * scope. Both write and read their own fields in a fixed order. reset() is an instance method,
 * called through getInstance(). It clears most of the state but leaves alertList, selectedPosition
 * and saved as they were.
 */
package app.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class AlertFormState extends DateSupport {

    /**
     * The shared instance stays null until the first call to getInstance or to any static
     * accessor, and it is kept from then on.
     */
    private static AlertFormState sInstance;
    /**
     * Not set by the constructor and not cleared by reset(), so whatever a caller puts here
     * survives a reset.
     */
    public ArrayList<PhoneRecord> alertList;
    /**
     * Also left untouched by reset(), unlike selectedIndex.
     */
    public int selectedPosition;
    public AlertDetails criteria;
    public ArrayList<PortfolioPosition> filters;


    private ArrayList<String> codes;
    private ArrayList<String> labels;
    private ArrayList<String> types;

    /**
     * -1 means nothing is selected. Both the constructor and reset() put it back to -1.
     */
    public int selectedIndex;


    public String message;

    private ListedSecurity selectedItem;
    private ArrayList<ListedSecurity> alertsCache;
    private AccountSummary lastResult;
    private TradeOrder detail;
    public AssistMessage pageInfo;
    private PhoneRecord currentAlert;
    private SearchLocation searchScope;


    /**
     * Private, so instances come only from the lazy creation in the static methods. The explicit
     * nulls match Java's defaults, and selectedIndex is the only field that starts at a
     * non-default value.
     */
    private AlertFormState(){
        criteria = null;
        filters = null;
        lastResult=null;
        selectedItem=null;
        detail=null;
        labels=null;
        codes=null;
        types=null;
        selectedIndex=-1;
        message=null;
        pageInfo=null;
        currentAlert=null;
        alertsCache = null;

        // The constructor is the only place in this class that sets saved, so reset() keeps its
        // current value.
        saved=false;
    }
    /**
     * Creates the instance on the first call. Later calls return that same object until the
     * process ends.
     */
    public static AlertFormState getInstance() {
        if(sInstance == null)
            sInstance=new AlertFormState();
        return sInstance;
    }

    /**
     * Every static setter and getter below follows this pattern. It creates the instance if
     * needed, so callers never have to call getInstance first.
     */
    public static void setCurrentAlert(PhoneRecord alert) {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.currentAlert=alert;
    }
    public static PhoneRecord getCurrentAlert() {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }   return sInstance.currentAlert;
    }
    public static void setAlertsCache(ArrayList<ListedSecurity> alerts){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.alertsCache=alerts;
    }
    public static ArrayList<ListedSecurity> getAlertsCache(){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }   return sInstance.alertsCache;
    }
    public static void setSelectedItem(ListedSecurity item){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.selectedItem=item;
    }
    public static ListedSecurity getSelectedItem(){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.selectedItem;
    }

    public static void setDetail(TradeOrder item){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.detail=item;
    }
    public static TradeOrder getDetail(){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.detail;
    }

    public static void setLastResult(AccountSummary result){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.lastResult=result;
    }
    public static AccountSummary getLastResult(){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.lastResult;
    }



    public static ArrayList<String> getLabels() {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.labels;
    }
    public static void setLabels(ArrayList<String> items){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.labels=items;
    }
    public static ArrayList<String> getCodes() {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.codes;
    }
    public static void setCodes(ArrayList<String> items){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.codes=items;
    }
    public static ArrayList<String> getTypes() {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.types;
    }
    public static void setTypes(ArrayList<String> items){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.types=items;
    }

    public static ArrayList<PhoneRecord> getAlertList(){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.alertList;
    }

    /**
     * Returns null until setSearchLocation or setSearchLocation4 has run, and again after reset().
     */
    public static SearchLocation getSearchScope() {
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        return sInstance.searchScope;
    }

    /**
     * Nulls fourteen fields and sets selectedIndex back to -1. alertList, selectedPosition and
     * saved keep their values.
     */
    public final void reset(){
        currentAlert=null;
        alertsCache=null;
        filters=null;
        lastResult=null;
        selectedItem=null;
        detail=null;
        labels=null;
        codes=null;
        types=null;
        searchScope=null;
        selectedIndex=-1;
        message=null;
        pageInfo=null;
        criteria=null;

    }


    /**
     * Values entered in the alert form, serialized field by field.
     */
    public final class AlertDetails implements Serializable{
        /**
         * The four Integer fields start at -1 rather than null, while the String and object fields
         * start at null.
         */
        public Integer sens = -1;
        public String quantite=null;
        public String limite=null;
        public String seuil=null;
        public String email=null;
        public SmartDate date=null;
        public Integer modalite = -1;
        public SelectOption notification=null;
        public Integer marche = -1;
        public Integer validite = -1;
        /**
         * AlertDetails is a non-static inner class, so it can only be built through an enclosing
         * instance, for example getInstance().new AlertDetails().
         */
        public AlertDetails(){

        }


        /**
         * Writes ten values in a fixed order, and readObject reads them back in that same order.
         * Reordering either method shifts every later field and makes the casts fail.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {

            out.writeObject(sens);
            out.writeObject(quantite);
            out.writeObject(limite);
            out.writeObject(seuil);
            out.writeObject(email);
            // The date goes into the stream as its text from toString(), so the stream holds a
            // String rather than a SmartDate. A null date is written as null.
            out.writeObject(date == null ? null : date.toString());
            out.writeObject(modalite);
            out.writeObject(notification);
            out.writeObject(marche);
            out.writeObject(validite);

        }
        /**
         * Mirrors writeObject step by step. Each value is cast to the type written at that
         * position, so a stream written in another order throws ClassCastException.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {


            sens= (Integer) in.readObject();
            quantite= (String) in.readObject();
            limite= (String) in.readObject();
            seuil= (String) in.readObject();
            email= (String) in.readObject();
            String dateText = (String) in.readObject();
            // Rebuilds the date with SmartDate.parse from the saved text. Null text leaves the
            // date null instead of being parsed.
            date= dateText == null ? null : SmartDate.parse(dateText);
            modalite= (Integer) in.readObject();
            notification= (SelectOption) in.readObject();
            marche= (Integer) in.readObject();
            validite= (Integer) in.readObject();

        }

    }

    /**
     * Replaces any earlier scope with a type "1" search that has a label and a perimeter. The
     * qualified sInstance.new is needed because SearchLocation is an inner class.
     */
    public static void setSearchLocation(String label,String perimeter){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.searchScope = sInstance.new SearchLocation(label, perimeter);

    }


    /**
     * Replaces any earlier scope with a type "2" search built from a label, code, type and place.
     * Its perimeter stays null.
     */
    public static void setSearchLocation4(String label,String code, String type,String place){
        if(sInstance == null){
            sInstance=new AlertFormState();
        }
        sInstance.searchScope = sInstance.new SearchLocation(label, code, type, place);

    }


    /**
     * typeSearch records which constructor built the object. A "1" scope has only label and
     * perimeter, and a "2" scope has label, code, type and place, with all other fields null.
     */
    public final class SearchLocation implements Serializable{
        private String perimeter=null;
        private String label=null;
        private String code=null;
        private String type=null;
        private String place=null;
        private String typeSearch=null;

        public SearchLocation( String label, String perimeter){
            this.label=label;
            this.typeSearch="1";
            this.perimeter=perimeter;
        }
        public SearchLocation( String label, String code, String type,String place){
            this.label=label;
            this.code=code;
            this.type=type;
            this.typeSearch="2";
            this.place=place;
        }


        public final String getPerimeter(){
            return perimeter;
        }

        public final String getLabel(){
            return label;
        }
        public final String getCode(){
            return code;
        }
        public final String getType(){
            return type;
        }
        public final String getTypeSearch(){
            return typeSearch;
        }
        public final String getPlace(){
            return place;
        }
        /**
         * Writes six strings in this order, and readObject must read them back in the same order.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(perimeter);
            out.writeObject(label);
            out.writeObject(code);
            out.writeObject(type);
            out.writeObject(place);
            out.writeObject(typeSearch);
        }
        /**
         * Reads the six strings in the order writeObject wrote them, with typeSearch last, so the
         * "1" or "2" tag is restored along with the other fields.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            this.perimeter = (String) in.readObject();
            this.label = (String) in.readObject();
            this.code= (String) in.readObject();
            this.type= (String) in.readObject();
            this.place= (String) in.readObject();
            this.typeSearch= (String) in.readObject();

        }

    }


    /**
     * Starts false and is left unchanged by reset(). Only code outside this class changes it.
     */
    public boolean saved;

}
