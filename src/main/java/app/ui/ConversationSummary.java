package app.ui;

import java.io.Serializable;

/**
 * Conversation summed up by its latest mail. Subject, message and date all come from lastMail, so
 * it must be set before those getters are called.
 */
public class ConversationSummary extends MailboxMessage implements Serializable {

	/**
	 * Variable de sérialization
	 */
	private static final long	serialVersionUID	= 1;
	
	private Mail				lastMail;
	private int					totalMails;
	private String				firstSender;
	private Boolean				isFirstSenderBankteller;

	@Override
	public String getSubject() {
		return this.lastMail.getSubject();
	}

	@Override
	public String getMessage() {
		return this.lastMail.getMessage();
	}

	@Override
	public SmartDate getDate() {
		return this.lastMail.getDate();
	}

	/**
	 * Getter de l'attribut lastMail
	 *
	 * @return Le mail conversation le plus récent
	 */
	public Mail getLastMail() {
		return this.lastMail;
	}

	/**
	 * Setter de l'attribut lastMail
	 */
	public void setLastMail(Mail paramLastMail) {
		this.lastMail = paramLastMail;
	}

	/**
	 * Getter de l'attribut totalMails
	 */
	public int getTotalMails() {
		return this.totalMails;
	}

	/**
	 * Setter de l'attribut totalMails
	 */
	public void setTotalMails(int paramTotalMails) {
		this.totalMails = paramTotalMails;
	}

	/**
	 * Getter de l'attribut firstSender
	 */
	public String getFirstSender() {
		return this.firstSender;
	}

	/**
	 * Setter de l'attribut firstSender
	 */
	public void setFirstSender(String firstSender) {
		this.firstSender = firstSender;
	}

	/**
	 * Getter de l'attribut isFirstSenderBankteller
	 */
	public Boolean isFirstSenderBankteller() {
		return this.isFirstSenderBankteller;
	}

	/**
	 * Setter de l'attribut isFirstSenderBankteller
	 */
	public void setFirstSenderBankteller(Boolean isFirstSenderBankteller) {
		this.isFirstSenderBankteller = isFirstSenderBankteller;
	}

	@Override
	public boolean equals(Object object) {
		// Vérification de la référence
		if (this == object) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(object instanceof ConversationSummary)) {
			return false;
		}

		ConversationSummary mail = (ConversationSummary) object;
		// Vérification des IDs
		return this.getId() == mail.getId();
	}

	@Override
	public int hashCode() {
		return this.getId();
	}

	/**
	 * Permet de savoir si le premier et le dernier mail viennent de la même personne ou non.
	 * 
	 * @return True si les deux mails viennent de la même personne et False dans l'autre cas.
	 */
	public boolean haveFirstMailAndLastMailSameSender() {
		// One mail is always true without reading any sender. Two mails compare senders, so
		// firstSender must be non-null. Three or more always give false.
		return (this.getTotalMails() == 1)
				|| ((this.getTotalMails() == 2) && this.getFirstSender().equals(this.getLastMail().getSender()));
	}
}
