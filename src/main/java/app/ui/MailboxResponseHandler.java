package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a mailbox reply into a ReceiptResponse. Its objects field holds a MailStatus, which
 * carries the unread count and the last unread Mail.
 */
public final class MailboxResponseHandler extends XmlWebService<ReceiptResponse> {
    private final static String kName_ReturnCode = "code_retour";
    private final static String kName_ReturnMessage = "msg_retour";

    private static String kName_Attachment = "Attachment";
    private static String kName_attachmentsList = "Attachments";
    private static String kName_mailId = "IdMail";

    private static String kName_idMailing = "IdMailing";

    private static String kName_lastUnReadMail = "mail";
    private static String kName_unreadMailCount = "unread_mail_count";

    private static String kName_sender = "emetteur";
    private static String kName_emetteurId = "emetteurId";
    private static String kName_receiver = "destinataire";

    private static String kName_familyName = "Nom";
    private static String kName_firstName = "Prenom";

    private static String kName_objet = "objet";
    private static String kName_date = "date";

    private static String kName_isSent = "envoye";
    private static String kName_isDeleted = "supprime";
    private static String kName_isArchived = "archive";
    private static String kName_isDraft = "brouillon";
    private static String kName_isRead = "Lu";

    private static String kName_message = "message";

    private static String kName_filename = "filename";
    private static String kName_size = "size";
    private static String kName_guid = "guid";
    private static String kName_urlGnf = "urlGNF";
    private static String kName_gnfsite = "gnfsite";
    private static String kName_contentType = "contentType";

    private static String kName_conversationId = "conversationId";
    private static String kName_nbAttachments = "nombrePJ";
    private static String kName_tiersId = "tiersId";

    private static String kName_isSentFromBankteller = "CDCversClient";
    private static String kName_firstNameBankteller = "prenomCDC";
    private static String kName_familyNameBankteller = "nomCDC";
    private static String kName_emailBankteller = "emailCDC";


    private Mail mail = null;
    private AttachmentFile attachment;

    private ArrayList<AttachmentFile> attachmentsList;
    private MailStatus mailboxLastUnReadMail;

    @Override
    public final void startDocument() throws SAXException {
        webServiceResponse = new ReceiptResponse();
    }


    @Override
    public final void startElement(String uri, String localName, String qName,
                                         Attributes attributes) throws SAXException {
        // Any exception while opening an element is swallowed, so parsing goes on with the next
        // tag.
        try {
            // Cleared at every start tag, so each end tag reads only the text gathered since the
            // most recent start tag.
            resetBuffer();

            // The MailStatus exists only once code_retour has opened. If unread_mail_count or mail
            // closes before that, the setter meets null and the outer catch drops the value.
            if (localName.equalsIgnoreCase(kName_ReturnCode)) {
                mailboxLastUnReadMail = new MailStatus();
                this.webServiceResponse.objects = mailboxLastUnReadMail;
            } else if (localName.equalsIgnoreCase(kName_lastUnReadMail)) {  // Mail                 = mail
                mail = new Mail();
            } else if (localName.equalsIgnoreCase(kName_attachmentsList)) { // Document List       = Attachments
                attachmentsList = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_Attachment)) {      // Document            = Attachment
                attachment = new AttachmentFile();
            }
        }
        catch (Exception e) {
        }

    }

    @Override
    public final void endElement(String uri, String localName,
                                       String qName) throws SAXException {
        // The outer catch swallows every exception from the branches below, including the
        // SAXException for a bad return code. One malformed element therefore never stops the
        // parse; its value is just left unset.
        try {
            // Return code and message are matched case-sensitively. Every other tag here is
            // matched ignoring case.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    returnCode = Integer.parseInt(getBuffer());
                    webServiceResponse.returnCode = returnCode;
                } catch (NumberFormatException e) {
                    throw new SAXException("Error while parsing return code " + getBuffer());
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                returnMessage = getBuffer();
                webServiceResponse.returnMessage = returnMessage;

            } else if (localName.equalsIgnoreCase(kName_unreadMailCount)) {
                // No text means no setter call, so the field keeps whatever MailStatus starts
                // with.
                if (getBuffer() == null)
                    return;
                mailboxLastUnReadMail.setUnreadMailCount(Integer.valueOf(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_lastUnReadMail)) {
                // The same Mail object is filled by the child tags before this end tag, so it is
                // complete when attached.
                mailboxLastUnReadMail.setLastUnReadMail(mail);

            } else if (localName.equalsIgnoreCase(kName_mailId)) {
                if (getBuffer() == null)
                    return;
                // Non-numeric text throws, and the outer catch leaves the id unset.
                mail.setId(Integer.valueOf(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_idMailing)) {
                if (getBuffer() == null)
                    return;
                mail.setIdMailing(Integer.valueOf(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_objet)) {
                mail.setSubject(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_date)) {
                if (getBuffer() != null)
                    mail.setDate(SmartDate.parse(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_message)) {
                mail.setMessage(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_sender)) {
                mail.setSender(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_receiver)) {
                mail.setRecipient(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_isSent)) {
                // A flag is true only for the text "1". Any other text, or none, gives false.
                mail.setIsSent("1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_isDeleted)) {
                mail.setIsDeleted("1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_isArchived)) {
                mail.setIsArchived("1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_isDraft)) {
                mail.setIsDraft("1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_isSentFromBankteller)) {
                mail.setIsSentFromBankteller("1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_isRead)) {
                // Inverted: "1" means read, so unRead becomes false. Missing or other text marks
                // the mail unread.
                mail.setUnRead(!"1".equalsIgnoreCase(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_emetteurId)) {
                try {       // Can be empty
                    if (getBuffer() == null)
                        return;
                    // Non-numeric text is dropped here, so the mail keeps its previous sender id.
                    mail.setSenderId(Integer.valueOf(getBuffer()));
                } catch (Exception e) {}

            } else if (localName.equalsIgnoreCase(kName_conversationId)) {
                try {       // Can be empty
                    if (getBuffer() == null)
                        return;
                    mail.setConversationId(Integer.valueOf(getBuffer()));
                } catch (Exception e) {}

            } else if (localName.equalsIgnoreCase(kName_familyName)) {
                mail.setFamilyName(getBuffer());
            } else if (localName.equalsIgnoreCase(kName_firstName)) {
                mail.setFirstName(getBuffer());
            } else if (localName.equalsIgnoreCase(kName_familyNameBankteller)) {
                mail.setFamilyNameBankteller(getBuffer());
            } else if (localName.equalsIgnoreCase(kName_firstNameBankteller)) {
                mail.setFirstNameBankteller(getBuffer());
            } else if (localName.equalsIgnoreCase(kName_emailBankteller)) {
                mail.setEmailBankteller(getBuffer());
            } else if (localName.equalsIgnoreCase(kName_nbAttachments)) {
                if (getBuffer() == null)
                    return;
                mail.setNbAttachments(Integer.valueOf(getBuffer()));

            } else if (localName.equalsIgnoreCase(kName_tiersId)) {
                if (getBuffer() == null)
                    return;
                // Kept as text, unlike the other ids, which are parsed as integers.
                mail.setTiersId(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_attachmentsList)) {
                // A new list is made at each Attachments start tag. The Mail keeps a reference to
                // this instance.
                mail.setAttachementsList(attachmentsList);

            } else if (localName.equalsIgnoreCase(kName_Attachment)) {
                // Added only at its end tag, after filename, size and the other child tags have
                // filled it.
                attachmentsList.add(attachment);

            } else if (localName.equalsIgnoreCase(kName_filename)) {
                attachment.setFilename(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_size)) {

                try {   // Can be empty
                    if (getBuffer() == null)
                        return;
                    // The text is scaled by 1024, e.g. "2.5" is stored as 2560.0. Unparsable text
                    // leaves the size unset.
                    attachment.setSize(Double.parseDouble(getBuffer())*1024.0);
                } catch (Exception e) {
                }

            } else if (localName.equalsIgnoreCase(kName_guid)) {
                attachment.setGuid(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_urlGnf)) {
                attachment.setUrlGnf(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_contentType)) {
                attachment.setContentType(getBuffer());

            } else if (localName.equalsIgnoreCase(kName_gnfsite)) {
                attachment.setGnfsite(getBuffer());
            }
        }
        catch (Exception e) {
        }
    }
}
