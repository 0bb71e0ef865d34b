/*
 * Holds one page of a folder's conversations, as parsed into ConversationListResponse, together
 * with the key and the flag that say whether another page can be asked for.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/** The conversations of one folder, one page at a time: recoverykey asks for the next page. */
public class ConversationList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getConversations is non-null until setConversations stores a
	 * different value, null included.
	 */
	private ArrayList<ConversationSummary> conversations = new ArrayList<>();
	private String recoverykey;
	private boolean hasMoreResults;

	public ArrayList<ConversationSummary> getConversations() { return conversations; }
	public void setConversations(ArrayList<ConversationSummary> conversations) { this.conversations = conversations; }
	public String getRecoverykey() { return recoverykey; }
	public void setRecoverykey(String recoverykey) { this.recoverykey = recoverykey; }
	public boolean getHasMoreResults() { return hasMoreResults; }
	public void setHasMoreResults(boolean hasMoreResults) { this.hasMoreResults = hasMoreResults; }
}
