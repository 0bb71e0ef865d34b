/*
 * Parses a mail listing response into a MailConversation holding Mail objects, each with optional
 * AttachmentFile entries. The conversation and its mail list are created when the code_retour
 * element starts, not in startDocument, so that element must come before any recoverykey,
 * hasmoreresults or mail data. startElement creates the current mail, attachment list or
 * attachment, and endElement copies text into them and appends each finished item to its list. Any
 * exception other than SAXException is swallowed in both callbacks, so a bad field is skipped and
 * parsing goes on, while a bad return code still stops it.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MailboxSaxHandler extends BaseMailSaxHandler {

	private static String kName_mailsList = "mailsList";
	private static String kName_Mail = "mail";
	private static String kName_ConversationMailsList = "ConversationMailsList";
	private static String kName_mailId = "IdMail";
	private static String kName_conversationId = "conversationid";
	private static String kName_isArchived = "archive";
	private static String kName_objet = "objet";
	private static String kName_date = "date";
	private static String kName_sender = "emetteur";
	private static String kName_senderId = "emetteurId";
	private static String kName_receiver = "destinataire";
	private static String kName_tiersId = "tiersId"; 
	private static String kName_isDeleted = "supprime";
	private static String kName_isSent = "envoye";
	private static String kName_isSentFromBankteller = "CDCversClient";
	private static String kName_isDraft = "brouillon";
	private static String kName_isRead = "Lu";
	private static String kName_firstName = "Prenom";
	private static String kName_familyName = "Nom";
	private static String kName_firstNameBankteller = "prenomCDC";
	private static String kName_familyNameBankteller = "nomCDC";
	private static String kName_emailBankteller = "emailCDC";
	private static String kName_urlGnf = "urlGNF";
	private static String kName_idMailing = "IdMailing";
	private static String kName_nbAttachments = "nombrePJ";
	private static String kName_attachementsList = "Attachments";
	private static String kName_message = "message";
	private static String kName_history = "history";
	private static String kName_guid="guid";
	private static String kName_gnfsite="gnfsite";

	private static String kName_Attachment = "Attachment";
	private static String kName_filename = "filename";
	private static String kName_size = "size";

	private static String kName_contentType="contentType";

	private static String kName_recoverykey="recoverykey";
	private static String kName_hasMoreResults="hasmoreresults";
	private static String kName_ReturnCode = "code_retour";
	private static String kName_ReturnMessage = "msg_retour";
	
	
	/**
	 * Stays null until a code_retour start tag is seen, since startDocument creates nothing.
	 */
	public MailConversation conversationMailsList;
	private ArrayList<Mail> mailsList;
	private Mail mail;
	private AttachmentFile attachment;

	private ArrayList<AttachmentFile> attachementsList;



	///
	///  SAX Handler
	///
	@Override
	public void startDocument()  throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException{
		try{
			resetContent();
			// Tag names are compared case-insensitively here, but the return code and message
			// branches of endElement use exact matching.
			if (localName.equalsIgnoreCase(kName_ReturnCode)) {
				conversationMailsList = new MailConversation();
				mailsList = new ArrayList<Mail>();
				conversationMailsList.setMailsList(mailsList);	
			} 
			else if (localName.equalsIgnoreCase(kName_Mail)) {
				mail = new Mail();		
			} 
			else if (localName.equalsIgnoreCase(kName_attachementsList)) {
				attachementsList = new ArrayList<AttachmentFile>();			
			}
			else if (localName.equalsIgnoreCase(kName_Attachment)) {
				attachment = new AttachmentFile();	
			}
		} catch (Exception e) { }
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try{
			getContent();
			if (localName.equals(kName_ReturnCode)) {
				try {
					// A parse failure becomes a SAXException, which the outer catch rethrows, so
					// unlike the other numeric fields a bad return code aborts the parse.
					returnCode = Integer.parseInt(getContent());
				} catch (NumberFormatException e) {
					getContent();
					throw new SAXException("Error while parsing return code " + getContent());
				}
			}
			else if (localName.equals(kName_ReturnMessage)) {
				returnMessage = getContent();
			}
			else if (localName.equalsIgnoreCase(kName_recoverykey)) {
				conversationMailsList.setRecoverykey(getContent());
			} else if (localName.equalsIgnoreCase(kName_hasMoreResults)) {
				// Only the text 1, in any case, gives true; any other value or no text gives
				// false. The mail flags below follow the same rule.
				conversationMailsList.setHasMoreResults("1".equalsIgnoreCase(getContent()));
			} else if (localName.equalsIgnoreCase(kName_mailsList)) {
				// copy data
				conversationMailsList.setMailsList(mailsList);
			} else if (localName.equalsIgnoreCase(kName_Mail)) { 
				// copy data
				mailsList.add(mail);				
			} else if (localName.equalsIgnoreCase(kName_mailId)) { 
				// No text leaves the id unset; non-numeric text throws NumberFormatException,
				// which the outer catch ignores, so the id is likewise left unset.
				if (getContent() == null) 
					return;
				mail.setId(Integer.valueOf( getContent() ));		
			} else if (localName.equalsIgnoreCase(kName_objet)) { 
				mail.setSubject(getContent());		
			} else if (localName.equalsIgnoreCase(kName_date)) { 
				if (getContent() != null) 
					mail.setDate(SmartDate.parse(getContent()));
			} else if (localName.equalsIgnoreCase(kName_message)) { 
				mail.setMessage(getContent());
			} else if (localName.equalsIgnoreCase(kName_history)) { 
				mail.setHistory(getContent());		
			} else if (localName.equalsIgnoreCase(kName_sender)) { 
				mail.setSender(getContent());		
			} else if (localName.equalsIgnoreCase(kName_senderId)) { 
				// This numeric field has no null check, but Integer.parseInt also throws
				// NumberFormatException for null, and the outer catch then leaves senderId unset.
				mail.setSenderId(Integer.parseInt(getContent()));		
			} else if (localName.equalsIgnoreCase(kName_receiver)) { 
				mail.setRecipient(getContent());		
			} else if (localName.equalsIgnoreCase(kName_isSent)) { 
				mail.setIsSent("1".equalsIgnoreCase(getContent()));		
			} else if (localName.equalsIgnoreCase(kName_isDeleted)) { 
				mail.setIsDeleted("1".equalsIgnoreCase(getContent()));
			} else if (localName.equalsIgnoreCase(kName_isArchived)) { 
				mail.setIsArchived("1".equalsIgnoreCase(getContent()));		
			} else if (localName.equalsIgnoreCase(kName_isDraft)) { 
				mail.setIsDraft("1".equalsIgnoreCase(getContent()));			
			} else if (localName.equalsIgnoreCase(kName_isSentFromBankteller)) { 
				mail.setIsSentFromBankteller("1".equalsIgnoreCase(getContent()));		
			}
			else if (localName.equalsIgnoreCase(kName_isRead)) { 
				// Inverted: a Lu value of 1 marks the mail read, so unRead becomes false; any
				// other value, including none, marks it unread.
				mail.setUnRead(!"1".equalsIgnoreCase(getContent()));
			} else if (localName.equalsIgnoreCase(kName_familyName)) { 
				mail.setFamilyName(getContent());
			} else if (localName.equalsIgnoreCase(kName_firstName)) { 
				mail.setFirstName(getContent());
			} else if (localName.equalsIgnoreCase(kName_familyNameBankteller)) { 
				mail.setFamilyNameBankteller(getContent());
			} else if (localName.equalsIgnoreCase(kName_firstNameBankteller)) { 
				mail.setFirstNameBankteller(getContent());
			} else if (localName.equalsIgnoreCase(kName_emailBankteller)) { 
				mail.setEmailBankteller(getContent());
			} else if (localName.equalsIgnoreCase(kName_idMailing)) { 
				if (getContent() == null)
					return;
				mail.setIdMailing(Integer.valueOf(getContent()));
			} else if (localName.equalsIgnoreCase(kName_tiersId)) { 
				// tiersId is kept as text, and an empty tag skips the setter rather than passing
				// null.
				if (getContent() == null)
					return;
				mail.setTiersId(getContent());
			} else if (localName.equalsIgnoreCase(kName_conversationId)) { 
				if (getContent() == null)
					return;
				mail.setConversationId(Integer.valueOf(getContent()));
			} else if (localName.equalsIgnoreCase(kName_nbAttachments)) { 
				if (getContent() == null)
					return;
				mail.setNbAttachments(Integer.valueOf(getContent()));
			} else if (localName.equalsIgnoreCase(kName_attachementsList)) { 
				// copy data
				mail.setAttachementsList(attachementsList);
			}  
			else if (localName.equalsIgnoreCase(kName_Attachment)) { 
				// copy data
				attachementsList.add(attachment);
			}  
			else if (localName.equalsIgnoreCase(kName_filename)) { 
				attachment.setFilename(getContent());
			} else if (localName.equalsIgnoreCase(kName_size)) { 
				if (getContent() == null)
					return;
				// The received size is multiplied by 1024, so 2.5 is stored as 2560.0; non-numeric
				// text is ignored by the outer catch.
				attachment.setSize( Double.parseDouble(getContent())*1024 );
			} else if (localName.equalsIgnoreCase(kName_guid)) { 
				attachment.setGuid(getContent());
			}
			else if (localName.equalsIgnoreCase(kName_urlGnf)) { 
				attachment.setUrlGnf(getContent());
			}
			else if (localName.equalsIgnoreCase(kName_contentType)) { 
				attachment.setContentType(getContent());
			}
			else if (localName.equalsIgnoreCase(kName_gnfsite)) { 
				attachment.setGnfsite(getContent());
			}
		}
		catch (SAXException e) {
			// Rethrown explicitly so that the general catch below, which discards every other
			// exception, does not swallow the return-code failure.
			throw e;
		}
		catch (Exception e) { }
	}


}
