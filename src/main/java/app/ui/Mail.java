package app.ui;

import java.util.ArrayList;

/**
 * One mail of the messaging service, as the mail, conversation and mailbox parsers fill it.
 * Id, subject, message, sender, date and read state are the MailboxMessage fields.
 */
public class Mail extends MailboxMessage {

	private static final long serialVersionUID = 1L;

	private int senderId;
	private String recipient;
	private boolean isSent;
	private boolean isDeleted;
	private boolean isArchived;
	private boolean isDraft;
	private boolean isSentFromBankteller;
	private String familyName;
	private String firstName;
	private String familyNameBankteller;
	private String firstNameBankteller;
	private String emailBankteller;
	private Integer idMailing;
	private int nbAttachments;
	private String tiersId;
	private Integer conversationId;
	private ArrayList<AttachmentFile> attachementsList = new ArrayList<AttachmentFile>();
	private String history;
	private boolean historyExpanded;

	public int getSenderId() { return senderId; }
	public void setSenderId(int senderId) { this.senderId = senderId; }

	public String getRecipient() { return recipient; }
	public void setRecipient(String recipient) { this.recipient = recipient; }

	public void setIsSent(boolean isSent) { this.isSent = isSent; }
	public void setIsDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
	public void setIsArchived(boolean isArchived) { this.isArchived = isArchived; }
	public void setIsDraft(boolean isDraft) { this.isDraft = isDraft; }

	public boolean isIsSentFromBankteller() { return isSentFromBankteller; }
	public void setIsSentFromBankteller(boolean value) { this.isSentFromBankteller = value; }

	public void setFamilyName(String familyName) { this.familyName = familyName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public void setFamilyNameBankteller(String value) { this.familyNameBankteller = value; }
	public void setFirstNameBankteller(String value) { this.firstNameBankteller = value; }
	public void setEmailBankteller(String value) { this.emailBankteller = value; }
	public void setIdMailing(Integer idMailing) { this.idMailing = idMailing; }
	public void setTiersId(String tiersId) { this.tiersId = tiersId; }

	/** The attachment count the service announces (nombrePJ), not the size of the list. */
	public int getNbAttachments() { return nbAttachments; }
	public void setNbAttachments(int nbAttachments) { this.nbAttachments = nbAttachments; }

	public Integer getConversationId() { return conversationId; }
	public void setConversationId(Integer conversationId) { this.conversationId = conversationId; }

	public ArrayList<AttachmentFile> getAttachementsList() { return attachementsList; }
	public void setAttachementsList(ArrayList<AttachmentFile> list) { this.attachementsList = list; }

	/** Quoted earlier mails (split_history), shown folded under the message. */
	public String getHistory() { return history; }
	public void setHistory(String history) { this.history = history; }

	/** One mail: while unread it counts one in its folder's unread count. */
	@Override
	public int getTotalUnreadMails() { return isUnRead() ? 1 : 0; }

	public boolean isHistoryExpanded() { return historyExpanded; }
	public void setHistoryExpanded(boolean historyExpanded) { this.historyExpanded = historyExpanded; }
}
