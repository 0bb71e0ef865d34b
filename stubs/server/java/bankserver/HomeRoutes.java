// Part of the stand-in for the bank's server (see BankServer.java): Home, the account widget, advisor card, news, logout (issue: Home and navigation).
package bankserver;

final class HomeRoutes {

	private HomeRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
