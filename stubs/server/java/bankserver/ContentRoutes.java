// Part of the stand-in for the bank's server (see BankServer.java): documents, RIB, messaging, advisor, chat, locator, FAQ (issue: documents ... help).
package bankserver;

final class ContentRoutes {

	private ContentRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
