// Part of the stand-in for the bank's server (see BankServer.java): device enrolment, pending operations, fraud report, push enrolment (issue: mobile confirmation).
package bankserver;

final class ConfirmationRoutes {

	private ConfirmationRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
