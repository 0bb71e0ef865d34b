// Part of the stand-in for the bank's server (see BankServer.java): settings, onboarding, links into the app, developer options, crash reports.
package bankserver;

final class SettingsRoutes {

	private SettingsRoutes() {}

	static void register(BankServer s) {
	}
}
