/*
 * Builds a ConversationListResponse from a SAX stream of the conversation list. startDocument
 * creates the response, and startElement creates a fresh object whenever a container element
 * opens. endElement then copies each leaf element's text into whichever object is current and
 * attaches finished containers to their parent. The expected nesting is conversation, then mail,
 * then Attachments, then Attachment, and the fields holding the current object of each level are
 * the state the two callbacks share. The conversation list is only created when code_retour opens,
 * so that element must come before any conversation, and the inMail flag lets the same id element
 * mean two different things.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XML parser used to read the conversation list returned by the web service.
 *
 */
public class ConversationsParser extends XmlWebService<ConversationListResponse> {

    /**
     * Objects under construction, one per nesting level. Each is replaced by a new instance when
     * its element opens and attached to its parent when it closes, and leaf elements write into
     * whichever instance is current at that moment.
     */
    private ConversationSummary conversation;
    private Mail lastMail;
    private AttachmentFile attachment;
    private ArrayList<AttachmentFile> attachementsList;
    /**
     * Public handle on the same list object stored in the response, set when code_retour opens. It
     * stays null until then, so a recoverykey or hasmoreresults element before that point throws
     * and is dropped by the catch in endElement.
     */
    public ConversationList conversationsList;
    private ArrayList<ConversationSummary> conversations;
    /**
     * True between the opening and closing of a mail element. It decides which object an id
     * element belongs to: outside a mail it is the conversation's id, inside it is the mail's
     * conversation id.
     */
    private boolean inMail;

    /**
     * Element names matched against SAX local names. In endElement only code_retour and msg_retour
     * are compared case-sensitively; every other name, and code_retour in startElement, is
     * compared ignoring case.
     */
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_conversationsList = "conversationsList";
    private static String kName_Conversation = "conversation";
    private static String kName_hasAttachments = "hasattachments";
    private static String kName_hasUnreadMails = "hasunreadmails";
    private static String kName_totalMails = "totalMails";
    private static String kName_firstSender = "firstSender";
    private static String kName_totalUnreadMails = "totalUnreadMails";
    private static String kName_isFirstSenderBankteller = "isFirstSenderCDC";
    private static String kName_mailId = "IdMail";
    private static String kName_lastMail = "mail";
    private static String kName_objet = "objet";
    private static String kName_date = "date";
    private static String kName_message = "message";
    private static String kName_sender = "emetteur";
    private static String kName_receiver = "destinataire";
    private static String kName_isSent = "envoye";
    private static String kName_isDeleted = "supprime";
    private static String kName_isArchived = "archive";
    private static String kName_isDraft = "brouillon";
    private static String kName_isSentFromBankteller = "CDCversClient";
    private static String kName_isRead = "Lu";
    private static String kName_conversationId = "id";
    private static String kName_emetteurId = "emetteurId";
    private static String kName_tiersId = "tiersId";
    private static String kName_familyName = "Nom";
    private static String kName_firstName = "Prenom";
    private static String kName_familyNameBankteller = "nomCDC";
    private static String kName_firstNameBankteller = "prenomCDC";
    private static String kName_emailBankteller = "emailCDC";
    private static String kName_idMailing = "IdMailing";
    private static String kName_nbAttachments = "nombrePJ";
    private static String kName_attachementsList = "Attachments";
    private static String kName_Attachment = "Attachment";
    private static String kName_filename = "filename";
    private static String kName_size = "size";
    private static String kName_guid = "guid";
    private static String kName_urlGnf = "urlGNF";
    private static String kName_contentType = "contentType";
    private static String kName_gnfsite = "gnfsite";
    private static String kName_recoverykey = "recoverykey";
    private static String kName_hasMoreResults = "hasmoreresults";
    
    @Override
    public void startDocument() throws SAXException {
        // Runs before any element, so each parse starts with a new response and with inMail
        // cleared, even if a previous parse stopped inside a mail.
        webServiceResponse = new ConversationListResponse();
        inMail = false;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        try {

            clearElementText();

            // The conversation list, its backing ArrayList and the link from the response are all
            // built when code_retour opens, not in startDocument. A second code_retour would
            // replace the list and discard the conversations already read.
            if (localName.equalsIgnoreCase(kName_ReturnCode)) {
                conversationsList = new ConversationList();
                conversations = new ArrayList<>();
                conversationsList.setConversations(conversations);
                ConversationListResponse response =  (ConversationListResponse) webServiceResponse;
                response.objects = conversationsList;
            } else if (localName.equalsIgnoreCase(kName_Conversation)) {
                conversation = new ConversationSummary();
            } else if (localName.equalsIgnoreCase(kName_lastMail)) {
                lastMail = new Mail();
                inMail = true;
            } else if (localName.equalsIgnoreCase(kName_attachementsList)) {
                // A new list per Attachments element, so each mail gets its own list even when
                // several mails carry attachments.
                attachementsList = new ArrayList<AttachmentFile>();
            } else if (localName.equalsIgnoreCase(kName_Attachment)) {
                attachment = new AttachmentFile();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on the closing element's name through one else-if chain, so the first matching
     * name wins. Order matters only for id: the inMail test makes the conversation branch skip ids
     * inside a mail, so they fall through to the later id branch.
     */
    @Override
    public void endElement(String namespaceURI, String localName,
            String qName) throws SAXException {
        // Any exception other than a SAXException in a branch below is swallowed. The element's
        // value is dropped and parsing continues with the next element.
        try {
            getElementText();

            // A non-numeric return code throws a SAXException, which the outer catch rethrows, so
            // the parse stops. For example, the text abc aborts with the message Error while
            // parsing return code abc.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    returnCode = Integer.parseInt(getElementText());
                    webServiceResponse.returnCode = returnCode;
                } catch (NumberFormatException ex) {
                    throw new SAXException("Error while parsing return code "
                            + getElementText());
                }

            } else if (localName.equals(kName_ReturnMessage)) {
                returnMessage = getElementText();
                webServiceResponse.returnMessage = returnMessage;
            }// End : the return code of web service
            else if (localName.equalsIgnoreCase(kName_recoverykey)) {
                    conversationsList.setRecoverykey(getElementText());
            } else if (localName.equalsIgnoreCase(kName_hasMoreResults)) {
                // Flag elements are true only for the text 1. Text 0, empty text, null or any
                // other value gives false, because "1".equalsIgnoreCase(null) is false.
                conversationsList.setHasMoreResults("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_Conversation)) {
                // The conversation is added when it closes, after all its fields were set; its
                // lastMail was attached earlier, when the nested mail element closed.
                conversations.add(conversation);
            }else if (!inMail && localName.equalsIgnoreCase(kName_conversationId)) {
                try {
                    if(getElementText() == null) return;
                    conversation.setId(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            }else if (localName.equalsIgnoreCase(kName_hasAttachments)) {
                conversation.setHasAttachments("1".equalsIgnoreCase(getElementText()));
            }else if (localName.equalsIgnoreCase(kName_hasUnreadMails)) {
                conversation.setUnRead("1".equalsIgnoreCase(getElementText()));
            }else if (localName.equalsIgnoreCase(kName_totalMails)) {
                try {
                    if(getElementText() == null) return;
                    conversation.setTotalMails(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            }else if (localName.equalsIgnoreCase(kName_totalUnreadMails)) {
                try {
                    if(getElementText() == null) return;
                    conversation.setTotalUnreadMails(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            } else if (localName.equalsIgnoreCase(kName_firstSender)) {
                conversation.setFirstSender(getElementText());
            }else if (localName.equalsIgnoreCase(kName_isFirstSenderBankteller)) {
                conversation.setFirstSenderBankteller("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_lastMail)) {
                conversation.setLastMail(lastMail);
                inMail = false;
            } else if (localName.equalsIgnoreCase(kName_mailId)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setId(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            } else if (localName.equalsIgnoreCase(kName_objet)) {
                if(getElementText() != null)
                    lastMail.setSubject(getElementText());
            } else if (localName.equalsIgnoreCase(kName_date)) {
                // Any exception from SmartDate.parse is swallowed by the outer catch and the date
                // stays unset.
                if(getElementText() != null)
                    lastMail.setDate(SmartDate.parse(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_message)) {
                lastMail.setMessage(getElementText());
            } else if (localName.equalsIgnoreCase(kName_sender)) {
                lastMail.setSender(getElementText());
            } else if (localName.equalsIgnoreCase(kName_receiver)) {
                lastMail.setRecipient(getElementText());
            } else if (localName.equalsIgnoreCase(kName_isSent)) {
                lastMail.setIsSent("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_isDeleted)) {
                lastMail.setIsDeleted("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_isArchived)) {
                lastMail.setIsArchived("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_isDraft)) {
                lastMail.setIsDraft("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_isSentFromBankteller)) {
                lastMail.setIsSentFromBankteller("1".equalsIgnoreCase(getElementText()));
            } else if (localName.equalsIgnoreCase(kName_isRead)) {
                // Lu is inverted into the unread flag: 1 gives unread false, and anything else,
                // including missing text, gives unread true.
                lastMail.setUnRead(!("1".equalsIgnoreCase(getElementText())));
            } else if (localName.equalsIgnoreCase(kName_familyName)) {
                lastMail.setFamilyName(getElementText());
            } else if (localName.equalsIgnoreCase(kName_firstName)) {
                lastMail.setFirstName(getElementText());
            }else if (localName.equalsIgnoreCase(kName_familyNameBankteller)) {
                lastMail.setFamilyNameBankteller(getElementText());
            }else if (localName.equalsIgnoreCase(kName_firstNameBankteller)) {
                lastMail.setFirstNameBankteller(getElementText());
            }else if (localName.equalsIgnoreCase(kName_emailBankteller)) {
                lastMail.setEmailBankteller(getElementText());
            }else if (localName.equalsIgnoreCase(kName_idMailing)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setIdMailing(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            }else if (localName.equalsIgnoreCase(kName_nbAttachments)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setNbAttachments(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            }  else if (localName.equalsIgnoreCase(kName_tiersId)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setTiersId(getElementText());
                }catch (Exception e) {
                    return;
                }
            } else if (localName.equalsIgnoreCase(kName_emetteurId)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setSenderId(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            }else if (localName.equalsIgnoreCase(kName_conversationId)) {
                try {
                    if(getElementText() == null) return;
                    lastMail.setConversationId(new Integer(getElementText()));
                }catch (Exception e) {
                    return;
                }
            } else if (localName.equalsIgnoreCase(kName_attachementsList)) {
                // The list is attached when Attachments closes, after each Attachment in it was
                // added at its own closing tag.
                lastMail.setAttachementsList(attachementsList);
            } else if (localName.equalsIgnoreCase(kName_Attachment)) {
                attachementsList.add(attachment);
            } else if (localName.equalsIgnoreCase(kName_filename)) {
                attachment.setFilename(getElementText());
            } else if (localName.equalsIgnoreCase(kName_size)) {
                try {
                    if(getElementText() == null)
                        return;
                    // Size text is parsed as a double and multiplied by 1024, so 2.5 is stored as
                    // 2560.0; non-numeric text leaves the size unset.
                    attachment.setSize(Double.parseDouble(getElementText()) * 1024);
                }catch (Exception e) {
                    return;
                }
            } else if (localName.equalsIgnoreCase(kName_guid)) {
                attachment.setGuid(getElementText());
            } else if (localName.equalsIgnoreCase(kName_urlGnf)) {
                attachment.setUrlGnf(getElementText());
            } else if (localName.equalsIgnoreCase(kName_contentType)) {
                attachment.setContentType(getElementText());
            } else if (localName.equalsIgnoreCase(kName_gnfsite)) {
                attachment.setGnfsite(getElementText());
            }

        } catch (SAXException e) {
            // Rethrowing lets the return-code error abort the parse. The catch below drops
            // everything else, such as a NullPointerException when a field element arrives before
            // the object it belongs to was created.
            throw e;
        } catch (Exception e) {
        }
    }
}
