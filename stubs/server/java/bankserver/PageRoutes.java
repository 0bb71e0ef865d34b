// Part of the stand-in for the bank's server (see BankServer.java): server-driven pages (SPID), forms, web-view tickets (issue: server-driven pages).
package bankserver;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

final class PageRoutes {

	private PageRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		JsonObject pages = s.data().getAsJsonObject("pages");
		// Each page of the data answers SpidRequest (JSON SpidResponse, read by Gson by field name).
		for (String path : pages.keySet())
			if (!path.startsWith("_")) s.route(path, true, c -> page(s, c, path));
		// A form's submit: the answer is a detail page of the values the server received.
		s.route(pages.get("_submit").getAsString(), true, c -> submitted(s, c));
		// The web-view ticket (WebViewActivity / CustomTabFragment: PrefixedWsRequest, raw res
		// 0x7f11083e, read by TicketParser).
		s.route("s_7f11083e", true, c -> ticket(s, c));
	}

	private static String page(BankServer s, BankServer.Call c, String path) {
		JsonObject answer = new JsonObject();
		JsonObject p = s.data().getAsJsonObject("pages").getAsJsonObject(path);
		if (p.has("tabs")) answer.add("tabs", tabs(s, c, p));
		else answer.add("view", view(s, c, p));
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		return answer.toString();
	}

	/** A page of the data as the app's SpidView: title, view type, one section of items, actions. */
	private static JsonObject view(BankServer s, BankServer.Call c, JsonObject p) {
		JsonObject view = new JsonObject();
		String type = p.get("type").getAsString();
		view.addProperty("type", type);
		// The page's own layout (the fragment's holders: header, rows, footer).
		if (type.equals("LIST")) view.addProperty("layout", "holder_list_default");
		if (type.equals("DETAIL")) view.addProperty("layout", "holder_detail_default");
		view.addProperty("title", fill(s, c, p.get("title").getAsString()));
		// A WEB_VIEW page's address: SpidView.source.link (an absolute link, loaded as it is).
		if (p.has("url")) {
			JsonObject source = new JsonObject(), link = new JsonObject();
			link.addProperty("url", fill(s, c, p.get("url").getAsString()));
			link.addProperty("type", "ABSOLUTE");
			source.add("link", link);
			view.add("source", source);
		}
		JsonArray items = new JsonArray();
		if (p.has("rows"))
			for (JsonElement e : p.getAsJsonArray("rows")) items.add(row(s, c, e.getAsJsonObject(), type));
		if (p.has("inputs"))
			for (JsonElement e : p.getAsJsonArray("inputs")) items.add(form(e.getAsJsonObject()));
		JsonObject section = new JsonObject();
		section.add("items", items);
		JsonArray sections = new JsonArray();
		sections.add(section);
		view.add("sections", sections);
		if (p.has("submit")) {
			JsonObject action = new JsonObject();
			action.addProperty("type", "SUBMIT");
			action.addProperty("title", p.get("submit").getAsString());
			action.add("link", link(s, c, s.data().getAsJsonObject("pages").get("_submit").getAsString(), null));
			JsonArray actions = new JsonArray();
			actions.add(action);
			view.add("actions", actions);
		}
		return view;
	}

	/** A row: its title and text in the item layout's title/value views, and its link if any. */
	private static JsonObject row(BankServer s, BankServer.Call c, JsonObject r, String type) {
		JsonObject item = new JsonObject();
		item.addProperty("layout", type.equals("LIST") ? "item_generic_simple" : "item_generic_key_value");
		JsonArray outputs = new JsonArray();
		outputs.add(output("title", fill(s, c, r.get("title").getAsString())));
		if (r.has("text")) outputs.add(output(type.equals("LIST") ? "value" : "text", fill(s, c, r.get("text").getAsString())));
		item.add("outputs", outputs);
		if (r.has("link")) item.add("link", link(s, c, r.get("link").getAsString(), r.getAsJsonObject("params")));
		return item;
	}

	private static JsonObject output(String position, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("type", "LABEL");
		o.addProperty("value", value);
		o.addProperty("position", position);
		return o;
	}

	/** A link: a page of the data (relative to the root) or a native link (scheme://...). */
	private static JsonObject link(BankServer s, BankServer.Call c, String url, JsonObject params) {
		JsonObject link = new JsonObject();
		boolean nativeLink = url.contains("://");
		link.addProperty("url", fill(s, c, url));
		link.addProperty("type", nativeLink ? "NATIVE" : "RELATIVE");
		if (!nativeLink) link.addProperty("method", "POST");
		if (params != null) link.add("parameters", params);
		return link;
	}

	/** A form item per field of the data: its title, and the input in the item's "input" holder. */
	private static JsonObject form(JsonObject f) {
		JsonObject item = new JsonObject(), input = new JsonObject();
		item.addProperty("layout", "item_form_simple");
		JsonArray outputs = new JsonArray();
		outputs.add(output("title", f.get("title").getAsString()));
		item.add("outputs", outputs);
		for (String k : List.of("type", "name", "placeholder", "layout", "value")) if (f.has(k)) input.add(k, f.get(k));
		input.addProperty("position", "input");
		if (f.has("required")) {
			// The app's length rule (at least one character), with the message it shows.
			JsonObject req = new JsonObject();
			req.addProperty("type", "MIN_LENGTH");
			req.addProperty("value", "1");
			req.add("errorMessage", f.get("required"));
			JsonArray reqs = new JsonArray();
			reqs.add(req);
			input.add("requirements", reqs);
		}
		JsonArray inputs = new JsonArray();
		inputs.add(input);
		item.add("inputs", inputs);
		return item;
	}

	/** A tabs page: each tab's title, and the page of the data it shows. */
	private static JsonObject tabs(BankServer s, BankServer.Call c, JsonObject p) {
		JsonObject tabs = new JsonObject();
		tabs.addProperty("title", fill(s, c, p.get("title").getAsString()));
		tabs.addProperty("layout", "re_activity_layout_tabs");
		JsonArray views = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("tabs")) {
			String path = e.getAsString();
			JsonObject page = s.data().getAsJsonObject("pages").getAsJsonObject(path), tab = new JsonObject(), item = new JsonObject(), source = new JsonObject();
			JsonArray outputs = new JsonArray();
			outputs.add(output("title", fill(s, c, page.get("title").getAsString())));
			item.addProperty("layout", "item_generic_simple");
			item.add("outputs", outputs);
			tab.add("tabItem", item);
			source.add("view", view(s, c, page));
			tab.add("source", source);
			views.add(tab);
		}
		tabs.add("tabViews", views);
		return tabs;
	}

	/** {field} is the session user's field; {root} the address the app called. */
	private static String fill(BankServer s, BankServer.Call c, String text) {
		Matcher m = Pattern.compile("\\{(\\w+)}").matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String key = m.group(1);
			String value = key.equals("root") ? s.root(c) : c.user.has(key) ? c.user.get(key).getAsString() : "";
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		return m.appendTail(out).toString();
	}

	/**
	 * The values a form sent (form fields, or multipart when it carries a file), kept in the
	 * pages data under "_received" by login, and answered as a detail page; a file shows its name
	 * and size.
	 */
	private static String submitted(BankServer s, BankServer.Call c) {
		Map<String, String> values = new LinkedHashMap<>(c.params);
		String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) multipart(c.body, type.substring(type.indexOf("boundary=") + 9), values);
		JsonObject pages = s.data().getAsJsonObject("pages"), form = pages.getAsJsonObject(pages.get("_form").getAsString());
		JsonObject record = new JsonObject(), page = new JsonObject();
		JsonArray rows = new JsonArray();
		for (JsonElement e : form.getAsJsonArray("inputs")) {
			JsonObject f = e.getAsJsonObject(), row = new JsonObject();
			String name = f.get("name").getAsString(), value = values.getOrDefault(name, "");
			record.addProperty(name, value);
			row.addProperty("title", f.get("title").getAsString());
			row.addProperty("text", value);
			rows.add(row);
		}
		if (!pages.has("_received")) pages.add("_received", new JsonObject());
		JsonObject received = pages.getAsJsonObject("_received");
		String login = c.user.get("login").getAsString();
		if (!received.has(login)) received.add(login, new JsonArray());
		received.getAsJsonArray(login).add(record);
		page.addProperty("type", "DETAIL");
		page.addProperty("title", form.get("done").getAsString() + " (" + received.getAsJsonArray(login).size() + ")");
		page.add("rows", rows);
		JsonObject answer = new JsonObject();
		answer.add("view", view(s, c, page));
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		return answer.toString();
	}

	/** multipart/form-data: a text part gives its value, a file part "file name (N bytes)". */
	private static void multipart(byte[] body, String boundary, Map<String, String> into) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head), content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) continue;
			into.put(name.group(1), file.find() ? file.group(1) + " (" + content.length() + " bytes)"
					: new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	/** A one-time identification ticket for the session's web pages, and where to spend it. */
	private static String ticket(BankServer s, BankServer.Call c) {
		JsonObject pages = s.data().getAsJsonObject("pages");
		String ticket = UUID.randomUUID().toString();
		if (!pages.has("_tickets")) pages.add("_tickets", new JsonObject());
		pages.getAsJsonObject("_tickets").addProperty(ticket, c.user.get("login").getAsString());
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + BankServer.el("returnCode", 0) + BankServer.el("msg_retour", "OK")
				+ BankServer.el("ticket", ticket) + BankServer.el("ticketConsumerUrl", fill(s, c, pages.get("_ticket_consumer").getAsString()))
				+ BankServer.el("logoutUrl", fill(s, c, pages.get("_ticket_logout").getAsString())) + "</root>";
	}
}
