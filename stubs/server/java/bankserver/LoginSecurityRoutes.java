// Part of the stand-in for the bank's server (see BankServer.java): biometric/PIN login, captcha, password change, post-login steps, update gate, pin refresh (issue: login security).
package bankserver;

final class LoginSecurityRoutes {

	private LoginSecurityRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
	}
}
