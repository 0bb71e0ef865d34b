package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/** The mails of one conversation, one page at a time: recoverykey asks for the next page. */
public class MailConversation implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Mail> mailsList = new ArrayList<>();
	private String recoverykey;
	private boolean hasMoreResults;

	public ArrayList<Mail> getMailsList() { return mailsList; }
	public void setMailsList(ArrayList<Mail> mailsList) { this.mailsList = mailsList; }
	public String getRecoverykey() { return recoverykey; }
	public void setRecoverykey(String recoverykey) { this.recoverykey = recoverykey; }
	public boolean getHasMoreResults() { return hasMoreResults; }
	public void setHasMoreResults(boolean hasMoreResults) { this.hasMoreResults = hasMoreResults; }
}
