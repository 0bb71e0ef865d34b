/*
 * Serializable holder for mail text, address, subject, body and phone lists; a fresh instance
 * starts with empty strings and lists rather than null.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class AssistMessage implements Serializable {
    public String mailMessage="";
    public String mailAdresse="";
    public String body="";
    public String subject="";
    public ArrayList<String> phonelist = new ArrayList<>();
    public ArrayList<PhoneNumberInfo> specialPhoneNumbers = new ArrayList<>();
}
