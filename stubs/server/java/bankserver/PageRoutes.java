// Part of the stand-in for the bank's server (see BankServer.java): server-driven pages (SPID), forms, web-view tickets (issue: server-driven pages).
package bankserver;

final class PageRoutes {

	private PageRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
