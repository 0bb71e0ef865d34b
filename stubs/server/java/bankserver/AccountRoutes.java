// Part of the stand-in for the bank's server (see BankServer.java): accounts, operations, loans, cards (issue: accounts, cards and transactions).
package bankserver;

final class AccountRoutes {

	private AccountRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
