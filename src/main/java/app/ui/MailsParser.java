/*
 * Builds an ArrayListResponseHolder whose objects are the mails read from a SAX stream.
 * startElement creates a new Mail, attachment list or attachment as those elements open.
 * endElement writes each leaf element's text into the current one and adds finished mails to the
 * public mails list. Element names are matched case-sensitively, and endElement has no catch-all,
 * so a bad return code or mail id aborts the parse.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This is the XML parser for a mail list response
 *
 */
public class MailsParser extends XmlWebService<ArrayListResponseHolder> {

    /**
     * This property holds the error reported by the web service.
     */
	public String errorMessage = "";
    /**
     * This property holds the mail list returned by the web service.
     */
	public ArrayList<Mail> mails= new ArrayList<Mail>();
    /**
     * Objects under construction, each replaced when its element opens. Every leaf element must
     * come inside its matching container, since a null object here makes endElement throw.
     */
    private Mail mail = null;
    private AttachmentFile attachment = null;
    private ArrayList<AttachmentFile> attachments = null;

    @Override
    public void startDocument() throws SAXException {
        // The response holds the same mails list that the field exposes. That list is created with
        // the instance and not cleared here, so parsing again with the same instance adds to the
        // mails already there.
        webServiceResponse = new ArrayListResponseHolder();
        ((ArrayListResponseHolder)webServiceResponse).objects = mails;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        clearElementText();
        // The three tests are separate ifs, but the names differ, so at most one object is created
        // per element.
        if ("mail".equals(localName)) {
            mail = new Mail();
        }if ("Attachments".equals(localName)) {
        	attachments = new ArrayList<AttachmentFile>();
        }if ("Attachment".equals(localName)) {
        	attachment = new AttachmentFile();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        if ("code_retour".equals(localName)) {
            try {
                returnCode = new Integer(getElementText()).intValue();
                webServiceResponse.returnCode = returnCode;
            } catch (NumberFormatException ex) {
                throw new SAXException("Error while parsing return code "
                        + getElementText());
            }
        }else if ("technical_error_msg".equals(localName)) {
        	errorMessage = getElementText();
        }else if ("msg_retour".equals(localName)) {
            returnMessage = getElementText();
            webServiceResponse.returnMessage = returnMessage;
        } else if ("mail".equals(localName)) {
        	mails.add(mail);
        }else if ("IdMail".equals(localName)) {
            try {
                // A non-numeric or missing IdMail aborts the whole parse, while a bad emetteurId
                // below only becomes -1 and a bad date becomes null.
                mail.setId(new Integer(getElementText()));
            } catch (NumberFormatException ex) {
                throw new SAXException("Error while parsing idMail : "
                        + getElementText());
            }
        }else if ("objet".equals(localName)) {
            mail.setSubject(getElementText());
        } else if ("date".equals(localName)) {
        	try{
        		mail.setDate(SmartDate.parse(getElementText()));
        	}catch(IllegalArgumentException ex){
        		mail.setDate(null);
        	}
        } else if ("message".equals(localName)) {
            mail.setMessage(getElementText());
        } else if ("emetteur".equals(localName)) {
            mail.setSender(getElementText()!=null?getElementText():"");
        } else if ("emetteurId".equals(localName)) {
            try {
                mail.setSenderId(new Integer(getElementText()));
            } catch (NumberFormatException ex) {
                mail.setSenderId(-1);
            }
        } else if ("destinataire".equals(localName)) {
            mail.setRecipient(getElementText());
        }else if ("envoye".equals(localName)) {
        	// These flags default to true: only text that is 0 after trimming gives false, so
        	// missing, empty or 1 text all give true.
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setIsSent(false);
        	}else{
        		mail.setIsSent(true);
        	}
        }else if ("supprime".equals(localName)) {
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setIsDeleted(false);
        	}else{
        		mail.setIsDeleted(true);
        	}
        }else if ("archive".equals(localName)) {
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setIsArchived(false);
        	}else{
        		mail.setIsArchived(true);
        	}
        }else if ("brouillon".equals(localName)) {
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setIsDraft(false);
        	}else{
        		mail.setIsDraft(true);
        	}
        } else if ("CDCversClient".equals(localName)) {
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setIsSentFromBankteller(false);
        	}else{
        		mail.setIsSentFromBankteller(true);
        	}
        } else if ("lu".equals(localName)) {
        	// lu is inverted: 0 marks the mail unread, and any other text or missing text marks it
        	// read.
        	if(getElementText()!= null && "0".equals(getElementText().trim())){
        		mail.setUnRead(true);
        	}else{
        		mail.setUnRead(false);
        	}
        	
        } else if ("Attachments".equals(localName)) {
        	mail.setAttachementsList(attachments);
        } else if ("Attachment".equals(localName)) {
        	attachments.add(attachment);
        } else if ("filename".equals(localName)) {
        	attachment.setFilename(getElementText());
        } else if ("urlGNF".equals(localName)) {
        	attachment.setUrlGnf(getElementText());
        } else if ("contentType".equals(localName)) {
        	attachment.setContentType(getElementText());
        } else if ("guid".equals(localName)) {
        	attachment.setGuid(getElementText());
        } else if ("size".equals(localName)) {
        	// Size is parsed as a double times 1024, so 3 becomes 3072.0; any failure is dropped
        	// and the size stays unset.
        	try{
        		if(getElementText() != null){
        		attachment.setSize(Double.parseDouble(getElementText()) * 1024);
        		}
        	}catch(Exception e){}
        } 
    }
}
