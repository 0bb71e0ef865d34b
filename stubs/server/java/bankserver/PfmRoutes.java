// Part of the stand-in for the bank's server (see BankServer.java): the budget (PFM): init, accounts, REST API (issue: budget).
package bankserver;

final class PfmRoutes {

	private PfmRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
