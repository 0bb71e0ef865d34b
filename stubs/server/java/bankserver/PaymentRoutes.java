// Part of the stand-in for the bank's server (see BankServer.java): payments, brokerage, health insurance, accident report, file follow-up, shared pot.
package bankserver;

final class PaymentRoutes {

	private PaymentRoutes() {}

	static void register(BankServer s) {
	}
}
