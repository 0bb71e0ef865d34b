// Part of the stand-in for the bank's server (see BankServer.java): settings, onboarding, links into the app, developer options, crash reports.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.TreeMap;

final class SettingsRoutes {

	private SettingsRoutes() {}

	static void register(BankServer s) {
		// Crash reports (EncryptedReportSender, ACRA): a form of the report's fields, each value
		// encrypted with the report's AES key (itself RSA-wrapped). Kept as received under
		// settings.crash_reports; any 2xx answer is a sent report.
		s.route("LOGCRASH.html", false, c -> {
			JsonObject settings = s.data().getAsJsonObject("settings");
			if (!settings.has("crash_reports")) settings.add("crash_reports", new JsonArray());
			JsonObject report = new JsonObject();
			new TreeMap<>(c.params).forEach(report::addProperty);
			settings.getAsJsonArray("crash_reports").add(report);
			return "";
		});
	}
}
