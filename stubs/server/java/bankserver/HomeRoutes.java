// Part of the stand-in for the bank's server (see BankServer.java): Home, the account widget, advisor card, news, logout (issue: Home and navigation).
package bankserver;

import com.google.gson.*;
import java.util.*;

final class HomeRoutes {

	private HomeRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// The advisor card (ConsRequest -> AdvisorResponseHandler): the user's advisor in "home".
		s.route("CONS.html", true, c -> advisor(s, c));
		// News cards (NotificationsRequest, JSON NotificationsResponse): res
		// services_account_notification_read gives every card, _unread the new ones.
		s.route("notifications/read.json", true, c -> news(s, false));
		s.route("notifications/unread.json", true, c -> news(s, true));
		// The outage announcement (AnnouncementRequest, JSON AnnouncementResponse), if the data has one.
		s.route("announcement.json", true, c -> announcement(s));
	}

	private static JsonObject home(BankServer s) {
		return s.data().getAsJsonObject("home");
	}

	/** The advisor of the session's user (home.advisors by login), each field as its element. */
	private static String advisor(BankServer s, BankServer.Call c) {
		JsonElement a = home(s).getAsJsonObject("advisors").get(c.user.get("login").getAsString());
		if (a == null) return BankServer.envelope(2, "No advisor", "");
		return BankServer.envelope(0, "OK", BankServer.xml(a.getAsJsonObject(), Set.of()));
	}

	private static String news(BankServer s, boolean unreadOnly) {
		JsonArray cards = new JsonArray();
		for (JsonElement e : home(s).getAsJsonArray("news")) {
			JsonObject card = e.getAsJsonObject();
			if (!unreadOnly || (card.has("isNew") && card.get("isNew").getAsBoolean())) cards.add(card);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		answer.add("notifications", cards);
		return answer.toString();
	}

	private static String announcement(BankServer s) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		if (home(s).has("outage")) answer.add("outageAnnouncement", home(s).get("outage"));
		return answer.toString();
	}
}
