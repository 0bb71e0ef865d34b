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
		// Tagging (DclicService, HeadersRequest at res dclic_url under the root URL): a screen view's tags
		// (the analytics keys the app maps, its date oc and origin), kept as received under settings.dclic_tags.
		s.route("dclic_url", false, c -> {
			jsonParams(c);
			JsonObject settings = s.data().getAsJsonObject("settings");
			if (!settings.has("dclic_tags")) settings.add("dclic_tags", new JsonArray());
			JsonObject tag = new JsonObject();
			new TreeMap<>(c.params).forEach(tag::addProperty);
			settings.getAsJsonArray("dclic_tags").add(tag);
			JsonObject answer = new JsonObject();
			answer.addProperty("code_retour", 0);
			return answer.toString();
		});
		// Universal links (GetRequest, res app_link_configuration_url): the web pages the app opens
		// itself (settings.app_links), each with the page it maps to and the authentication it asks for;
		// a page of this server (no scheme) is given under the root, as the pre-check's.
		s.route("app_link_configuration_url", false, c -> {
			JsonArray links = s.data().getAsJsonObject("settings").getAsJsonArray("app_links").deepCopy();
			for (com.google.gson.JsonElement l : links) {
				JsonObject link = l.getAsJsonObject();
				if (!link.get("redirectUri").getAsString().contains("://")) link.addProperty("redirectUri", s.root(c) + link.get("redirectUri").getAsString());
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("code_retour", 0);
			answer.add("appLinks", links);
			return answer.toString();
		});
		webPages(s);
		// OAuth2 pre-check (PrecheckRequest, res precheck_bis_url, JSON AuthorizationRequest): the
		// link's client_id, redirect_uri, scope and state checked against settings.oauth_clients.
		s.route("precheck_bis_url", false, c -> precheck(s, c));
		// After the consent and the login: the SPID page of postAuthenticationApplication, whose
		// redirect link hands the third party its authorisation code (kept under settings.oauth_codes).
		s.route("oauth2/authorize.html", true, c -> {
			jsonParams(c);
			JsonObject code = new JsonObject();
			code.addProperty("code", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
			for (String name : new String[] {"client_id", "scope", "redirect_uri"}) code.addProperty(name, c.param(name));
			code.addProperty("login", c.user.get("login").getAsString());
			JsonObject settings = s.data().getAsJsonObject("settings");
			if (!settings.has("oauth_codes")) settings.add("oauth_codes", new JsonArray());
			settings.getAsJsonArray("oauth_codes").add(code);
			JsonObject link = new JsonObject(), answer = new JsonObject();
			link.addProperty("url", "browser://" + c.param("redirect_uri") + "?code=" + code.get("code").getAsString()
					+ (c.param("state") != null ? "&state=" + c.param("state") : ""));
			link.addProperty("type", "NATIVE");
			answer.add("redirectLink", link);
			answer.addProperty("code_retour", 0);
			return answer.toString();
		});
	}

	/**
	 * The web pages the app's web views load at a path of its res strings under the root URL
	 * (settings.web_pages: the personal information and terms of the settings, the analytics
	 * "learn more", the onboarding's terms), each an HTML page of its rows filled from the session
	 * user's fields; "accounts" lists the user's accounts, "tags" counts the screen views tagged
	 * (settings.dclic_tags). And the OAuth2 web fallback (oauth2/web.html, opened in the browser
	 * for a device with no enrolled user): the client of client_id and the rights of its scope.
	 */
	private static void webPages(BankServer s) {
		JsonObject pages = s.data().getAsJsonObject("settings").getAsJsonObject("web_pages");
		for (String path : pages.keySet()) {
			JsonObject p = pages.getAsJsonObject(path);
			s.route(path, p.has("session") && p.get("session").getAsBoolean(), c -> {
				StringBuilder b = new StringBuilder();
				if (p.has("text")) b.append("<p>").append(BankServer.esc(p.get("text").getAsString())).append("</p>");
				JsonObject fields = c.user != null ? c.user : new JsonObject();
				for (com.google.gson.JsonElement r : p.has("rows") ? p.getAsJsonArray("rows") : new JsonArray())
					b.append(row(r.getAsJsonArray().get(0).getAsString(), PageRoutes.fill(r.getAsJsonArray().get(1).getAsString(), fields)));
				if (p.has("accounts"))
					for (com.google.gson.JsonElement a : fields.has("accounts") ? fields.getAsJsonArray("accounts") : new JsonArray())
						b.append(row(a.getAsJsonObject().get("int").getAsString(), a.getAsJsonObject().get("account_number").getAsString()));
				if (p.has("tags")) {
					JsonObject settings = s.data().getAsJsonObject("settings");
					b.append(row(p.get("tags").getAsString(), String.valueOf(settings.has("dclic_tags") ? settings.getAsJsonArray("dclic_tags").size() : 0)));
				}
				return html(c, PageRoutes.fill(p.get("title").getAsString(), fields), b.toString());
			});
		}
		s.route("oauth2/web.html", false, c -> {
			JsonObject web = s.data().getAsJsonObject("settings").getAsJsonObject("oauth_web");
			JsonObject client = s.data().getAsJsonObject("settings").getAsJsonObject("oauth_clients").getAsJsonObject(String.valueOf(c.param("client_id")));
			JsonObject fields = new JsonObject();
			fields.addProperty("client_id", c.param("client_id"));
			if (client == null) return html(c, PageRoutes.fill(web.get("unknown").getAsString(), fields), "");
			fields.addProperty("name", client.get("name").getAsString());
			StringBuilder b = new StringBuilder("<p>" + BankServer.esc(PageRoutes.fill(web.get("text").getAsString(), fields)) + "</p><ul>");
			for (String scope : String.valueOf(c.param("scope")).split(" "))
				if (client.getAsJsonObject("scopes").has(scope))
					for (com.google.gson.JsonElement right : client.getAsJsonObject("scopes").getAsJsonObject(scope).getAsJsonArray("rights"))
						b.append("<li>").append(BankServer.esc(right.getAsString())).append("</li>");
			return html(c, PageRoutes.fill(web.get("title").getAsString(), fields), b + "</ul>");
		});
	}

	private static String row(String title, String text) {
		return "<p><b>" + BankServer.esc(title) + "</b> " + BankServer.esc(text) + "</p>";
	}

	static String html(BankServer.Call c, String title, String body) {
		c.type = "text/html; charset=utf-8";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + BankServer.esc(title) + "</title></head><body><h1>"
				+ BankServer.esc(title) + "</h1>" + body + "</body></html>";
	}

	/** A JSON body's parameters (JsonRequest): each string is sent as the JSON text of the string. */
	private static void jsonParams(BankServer.Call c) {
		if (!c.text.startsWith("{")) return;
		com.google.gson.JsonParser.parseString(c.text).getAsJsonObject().entrySet().forEach(e -> {
			String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
			if (value.startsWith("\"")) value = com.google.gson.JsonParser.parseString(value).getAsString();
			c.params.putIfAbsent(e.getKey(), value);
		});
	}

	private static String precheck(BankServer s, BankServer.Call c) {
		jsonParams(c);
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		JsonObject client = s.data().getAsJsonObject("settings").getAsJsonObject("oauth_clients").getAsJsonObject(String.valueOf(c.param("client_id")));
		if (client == null) {
			answer.addProperty("error", "invalid_client");
			answer.addProperty("error_description", "Unknown application: " + c.param("client_id"));
			return answer.toString();
		}
		String redirect = c.param("redirect_uri");
		answer.addProperty("redirect_uri", redirect);
		if (redirect == null || !client.getAsJsonArray("redirect_uris").contains(new com.google.gson.JsonPrimitive(redirect))) {
			answer.remove("redirect_uri");
			answer.addProperty("error", "invalid_request");
			answer.addProperty("error_description", "The return address is not the application's: " + redirect);
			return answer.toString();
		}
		String name = client.get("name").getAsString();
		JsonObject info = new JsonObject();
		info.addProperty("name", name);
		answer.add("client", info);
		// the rights of the scopes asked for that the client may have
		JsonArray rights = new JsonArray();
		StringBuilder text = new StringBuilder();
		for (String scope : String.valueOf(c.param("scope")).split(" ")) {
			JsonObject right = client.getAsJsonObject("scopes").getAsJsonObject(scope);
			if (right == null) continue;
			JsonObject r = right.deepCopy();
			r.addProperty("scope", scope);
			rights.add(r);
			for (com.google.gson.JsonElement each : right.getAsJsonArray("rights")) text.append(text.length() > 0 ? ", " : "").append(each.getAsString());
		}
		answer.add("requested_rights", rights);
		answer.addProperty("consentTitle", name + " asks access to your accounts");
		answer.addProperty("consentText", name + " will see: " + text);
		answer.addProperty("showConsentScreen", true);
		answer.addProperty("canUseOpenSession", false);
		answer.addProperty("strongChannelRequired", false);
		answer.addProperty("webFallbackUrl", s.root(c) + "oauth2/web.html");
		JsonObject post = new JsonObject(), parameters = new JsonObject();
		post.addProperty("url", s.root(c) + "oauth2/authorize.html");
		for (String p : new String[] {"client_id", "redirect_uri", "scope", "state"}) if (c.param(p) != null) parameters.addProperty(p, c.param(p));
		post.add("parameters", parameters);
		answer.add("postAuthenticationApplication", post);
		return answer.toString();
	}
}
