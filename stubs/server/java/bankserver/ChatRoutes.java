// Part of the stand-in for the bank's server (see BankServer.java): the chat API (ChatApi, the chat
// with the virtual assistant, job 26), whose host the app reaches under its root URL. Its answers
// are JSON computed from "chat" in bank-data.json: the user's platform, the terms and each user's
// consent, and the chats with their messages; an answer comes from the keywords of the message.
package bankserver;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class ChatRoutes {

	private ChatRoutes() {}

	private static final String BASE = "apic_apichats/devbget.svc/";

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// The page of a terms version (TermsFragment shows it in a web view).
		s.route(BASE + "terms.html", false, c -> terms(s, c));
		// Every ChatApi call, by its path under the base and its method.
		s.route(BASE, true, c -> api(s, c));
	}

	private static JsonObject chat(BankServer s) {
		return s.data().getAsJsonObject("chat");
	}

	private static String terms(BankServer s, BankServer.Call c) {
		JsonObject t = chat(s).getAsJsonObject("terms");
		return "<html><body><h1>" + BankServer.esc(t.get("title").getAsString()) + " (version "
				+ BankServer.esc(t.get("version").getAsString()) + ")</h1><p>" + BankServer.esc(t.get("text").getAsString()) + "</p></body></html>";
	}

	private static String api(BankServer s, BankServer.Call c) {
		String path = c.exchange.getRequestURI().getPath();
		String[] p = path.substring(path.indexOf(BASE) + BASE.length()).split("/");
		String method = c.exchange.getRequestMethod(), login = c.user.get("login").getAsString();
		JsonObject chat = chat(s);
		if (p[0].equals("platforms") && p.length == 2) return platform(chat).toString();
		if (p[0].equals("virtual-assistant")) {
			JsonObject a = new JsonObject();
			a.addProperty("id", p[1]);
			a.addProperty("available", p[1].equals(chat.get("assistant").getAsString()) && chat.get("available").getAsBoolean());
			return a.toString();
		}
		if (p[0].equals("platforms") && p.length >= 5 && p[4].equals("user-consents")) {
			if (!p[1].equals(chat.get("platform").getAsString())) { c.status = 404; return "{}"; }
			JsonObject consents = chat.getAsJsonObject("consents");
			if (method.equals("POST")) {
				JsonObject sent = JsonParser.parseString(c.text).getAsJsonObject();
				JsonObject consent = new JsonObject();
				consent.addProperty("hasAccepted", sent.has("hasAccepted") && sent.get("hasAccepted").getAsBoolean());
				consent.addProperty("clientId", login);
				consent.addProperty("acceptedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0000000'").format(new Date()));
				consent.addProperty("versionId", chat.getAsJsonObject("terms").get("version").getAsString());
				consent.addProperty("versionUrl", termsUrl(s, c));
				consents.add(login, consent);
				return consent.toString();
			}
			// The user's consent, or the current terms not yet accepted.
			JsonArray list = new JsonArray();
			JsonObject consent = consents.has(login) ? consents.getAsJsonObject(login).deepCopy() : new JsonObject();
			if (!consents.has(login)) {
				consent.addProperty("hasAccepted", false);
				consent.addProperty("clientId", login);
			}
			// Terms of another version than the current ones are to be accepted again.
			String version = chat.getAsJsonObject("terms").get("version").getAsString();
			if (consent.has("versionId") && !consent.get("versionId").getAsString().equals(version)) consent.addProperty("hasAccepted", false);
			consent.addProperty("versionId", version);
			consent.addProperty("versionUrl", termsUrl(s, c));
			list.add(consent);
			return list.toString();
		}
		if (p[0].equals("chats")) {
			JsonObject chats = chat.getAsJsonObject("chats");
			if (p.length == 1 && method.equals("POST")) return newChat(chat, chats, login).toString();
			JsonObject one = chats.has(p[1]) ? chats.getAsJsonObject(p[1]) : null;
			if (one == null || !one.get("login").getAsString().equals(login)) { c.status = 404; return "{}"; }
			if (p.length == 2 && method.equals("PUT")) {
				one.addProperty("status", c.param("status"));
				return new JsonPrimitive(c.param("status")).toString();
			}
			if (p.length == 2) return chatAnswer(p[1], one).toString();
			if (p[2].equals("messages") && method.equals("POST")) return send(chat, one, c).toString();
			if (p[2].equals("messages")) return one.getAsJsonArray("messages").toString();
			if (p[2].equals("users")) return "{}";
		}
		c.status = 404;
		return "{}";
	}

	/** platforms/me: the user's platform and its virtual assistant (AgentAvailability). */
	private static JsonObject platform(JsonObject chat) {
		JsonObject a = new JsonObject();
		a.addProperty("platform", chat.get("platform").getAsString());
		a.addProperty("id", chat.get("assistant").getAsString());
		a.addProperty("available", chat.get("available").getAsBoolean());
		return a;
	}

	private static String termsUrl(BankServer s, BankServer.Call c) {
		JsonObject t = chat(s).getAsJsonObject("terms");
		return "http://" + c.exchange.getRequestHeaders().getFirst("Host") + c.prefix + BASE + "terms.html?version=" + t.get("version").getAsString();
	}

	/** chats/: a chat with the virtual assistant, opened with its welcome message. */
	private static JsonObject newChat(JsonObject chat, JsonObject chats, String login) {
		String id = "C" + (chats.size() + 1);
		JsonObject one = new JsonObject();
		one.addProperty("login", login);
		one.addProperty("type", "AUTOMATED_CHAT");
		one.addProperty("status", "active");
		one.add("messages", new JsonArray());
		chats.add(id, one);
		message(one, "incoming", chat.get("welcome").getAsString());
		return chatAnswer(id, one);
	}

	private static JsonObject chatAnswer(String id, JsonObject one) {
		JsonObject data = new JsonObject();
		data.addProperty("chatType", one.get("type").getAsString());
		JsonObject answer = new JsonObject();
		answer.addProperty("id", id);
		answer.add("chatData", data);
		return answer;
	}

	private static JsonObject message(JsonObject one, String type, String text) {
		JsonArray messages = one.getAsJsonArray("messages");
		JsonObject m = new JsonObject();
		m.addProperty("id", messages.size() + 1);
		m.addProperty("type", type);
		m.addProperty("text", text);
		messages.add(m);
		return m;
	}

	/**
	 * A message sent (InputMessage: text and type): kept as the user's, then the assistant's answer
	 * is the first entry of "answers" with a keyword in the text (its text, choices and links), or
	 * "unknown" naming the text. A preview is not kept and not answered; an empty text is refused.
	 */
	private static JsonObject send(JsonObject chat, JsonObject one, BankServer.Call c) {
		JsonObject sent = JsonParser.parseString(c.text).getAsJsonObject();
		String text = sent.has("text") && !sent.get("text").isJsonNull() ? sent.get("text").getAsString().trim() : "";
		String type = sent.has("type") ? sent.get("type").getAsString() : "text";
		if ("true".equals(c.param("preview"))) return new JsonObject();
		if (text.isEmpty() && !type.equals("like") && !type.equals("dislike")) { c.status = 400; return new JsonObject(); }
		message(one, "outgoing", type.equals("like") || type.equals("dislike") ? type : text);
		JsonObject part = new JsonObject();
		part.addProperty("subtype", "text");
		String lower = text.toLowerCase(Locale.ROOT);
		JsonObject found = null;
		for (JsonElement e : chat.getAsJsonArray("answers")) {
			for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords"))
				if (!lower.isEmpty() && lower.contains(k.getAsString())) { found = e.getAsJsonObject(); break; }
			if (found != null) break;
		}
		if (type.equals("like") || type.equals("dislike")) part.addProperty("text", chat.get("thanks").getAsString());
		else if (found == null) part.addProperty("text", chat.get("unknown").getAsString().replace("{text}", text));
		else {
			part.addProperty("text", found.get("text").getAsString());
			for (String k : new String[] {"choices", "links", "useFeedback"})
				if (found.has(k)) part.add(k, found.get(k));
			if (found.has("choices")) part.addProperty("subtype", "choice");
		}
		JsonObject answer = message(one, "incoming", part.get("text").getAsString()).deepCopy();
		JsonArray parts = new JsonArray();
		parts.add(part);
		answer.add("response", parts);
		return answer;
	}
}
