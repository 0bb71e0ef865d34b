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
		// A key "path?name=value" is the page that the path answers to a call with that parameter.
		for (String key : pages.keySet())
			if (!key.startsWith("_")) s.route(key.split("\\?")[0], true, c -> page(s, c, pageKey(s, c, key.split("\\?")[0])));
		// A form's submit: the answer is a detail page of the values the server received.
		s.route(pages.get("_submit").getAsString(), true, c -> submitted(s, c));
		// The web-view ticket (WebViewActivity / CustomTabFragment: PrefixedWsRequest, raw res
		// 0x7f11083e, read by TicketParser).
		s.route("s_7f11083e", true, c -> ticket(s, c));
		// The web views' pages (pages._web: the Offers row's, the web help's, the ticket consumer's).
		JsonObject web = pages.getAsJsonObject("_web");
		for (String path : web.keySet())
			s.route(path, web.getAsJsonObject(path).get("session").getAsBoolean(), c -> webPage(s, c, web.getAsJsonObject(path)));
		// A transfer between the user's accounts (job 12; its answer page is the one SpidLayoutActivity
		// refreshes the accounts after), and the person-to-person payment's sign-up page
		// (FivoryTutorialActivity's "Inscription", job 35).
		s.route(pages.getAsJsonObject("_transfer").get("path").getAsString(), true, c -> transfer(s, c));
		s.route(pages.getAsJsonObject("_p2p").get("path").getAsString(), true, c -> choosePhone(s, c));
	}

	/** The page of the data that a call to path is: the key holding its parameter (path?name=value), else the path. */
	private static String pageKey(BankServer s, BankServer.Call c, String path) {
		for (String key : s.data().getAsJsonObject("pages").keySet()) {
			String[] query = key.startsWith(path + "?") ? key.substring(path.length() + 1).split("=", 2) : null;
			if (query != null && query[1].equals(c.param(query[0]))) return key;
		}
		return path;
	}

	private static String page(BankServer s, BankServer.Call c, String path) {
		JsonObject answer = new JsonObject();
		JsonObject p = s.data().getAsJsonObject("pages").getAsJsonObject(path);
		if (p == null) return BankServer.envelope(2, "Page inconnue", "");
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
		// "each": a row a record of the user's list at that place of the data (e.g. content.appointments),
		// its texts filled from the record; "none" the row shown when the user has none.
		if (p.has("each")) {
			JsonElement list = s.data();
			for (String k : p.get("each").getAsString().split("\\.")) list = list.getAsJsonObject().get(k);
			list = list.getAsJsonObject().get(c.user.get("login").getAsString());
			for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray()) {
				JsonObject r = new JsonObject();
				for (String k : p.getAsJsonObject("row").keySet()) r.addProperty(k, fill(p.getAsJsonObject("row").get(k).getAsString(), e.getAsJsonObject()));
				items.add(row(s, c, r, type));
			}
			if (items.isEmpty()) items.add(row(s, c, p.getAsJsonObject("none"), type));
		}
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
			// the page's own action, else the document form's submit
			String url = p.has("action") ? p.get("action").getAsString() : s.data().getAsJsonObject("pages").get("_submit").getAsString();
			action.add("link", link(s, c, url, null));
			JsonArray actions = new JsonArray();
			actions.add(action);
			view.add("actions", actions);
		}
		// Values the submit sends with the fields (SpidView.formParameters), and the page's
		// navigation id (NavigationItem's field navigationIdValue, read by Gson by field name).
		if (p.has("formParameters")) view.add("formParameters", p.get("formParameters"));
		if (p.has("navigationId")) view.add("navigationIdValue", p.get("navigationId"));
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
		JsonArray series = r.has("chart") ? balances(c) : new JsonArray();
		if (!series.isEmpty()) {
			// A chart row (ContentItem.chart, drawn by ChartItemHandler in its layout item_generic_chart).
			JsonObject chart = new JsonObject();
			chart.addProperty("interaction", "NONE");
			chart.add("data", series);
			item.addProperty("layout", "item_generic_chart");
			item.add("chart", chart);
		}
		return item;
	}

	/** A line a user's account with an IBAN: its balance after each day of booked operations (ChartItem of OutputValues). */
	private static JsonArray balances(BankServer.Call c) {
		JsonArray series = new JsonArray();
		for (JsonElement e : c.user.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			if (!a.has("iban")) continue;
			TreeMap<String, Double> days = new TreeMap<>();
			for (JsonElement t : a.getAsJsonArray("transactions"))
				if (!t.getAsJsonObject().has("pending")) days.merge(t.getAsJsonObject().get("date").getAsString(), t.getAsJsonObject().get("amount").getAsDouble(), Double::sum);
			double balance = a.get("opening_balance").getAsDouble();
			JsonArray entries = new JsonArray();
			for (Map.Entry<String, Double> day : days.entrySet()) {
				balance += day.getValue();
				String d = day.getKey();
				JsonObject entry = new JsonObject(), key = new JsonObject(), value = new JsonObject();
				key.addProperty("value", d.substring(6) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4) + " 00:00:00");
				key.addProperty("type", "DATE");
				key.addProperty("format", "DAY");
				value.addProperty("value", String.format(Locale.ROOT, "%.2f", balance));
				value.addProperty("type", "FLOAT");
				entry.add("key", key);
				entry.add("value", value);
				entries.add(entry);
			}
			if (entries.isEmpty()) continue;
			JsonObject line = new JsonObject();
			line.addProperty("type", "LINE");
			line.addProperty("template", "AUTO");
			line.addProperty("title", a.get("int").getAsString());
			line.add("entries", entries);
			series.add(line);
		}
		return series;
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
		// The server's error on this field (ContentItem.error, shown by the field).
		if (f.has("error")) item.add("error", f.get("error"));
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
		return fill(text.replace("{root}", s.root(c)), c.user);
	}

	/** {field} is that field of fields ("" when it has none). */
	static String fill(String text, JsonObject fields) {
		Matcher m = Pattern.compile("\\{(\\w+)}").matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String key = m.group(1);
			m.appendReplacement(out, Matcher.quoteReplacement(fields.has(key) && fields.get(key).isJsonPrimitive() ? fields.get(key).getAsString() : ""));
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

	/**
	 * A web page of pages._web, filled from the session user's fields; a ticket consumer ("refused") from those of
	 * the user of the ticket it is given (pages._tickets), an unknown ticket refused (403).
	 */
	private static String webPage(BankServer s, BankServer.Call c, JsonObject p) {
		JsonObject fields = c.user != null ? c.user : new JsonObject(), pages = s.data().getAsJsonObject("pages");
		if (p.has("refused")) {
			JsonElement login = pages.has("_tickets") ? pages.getAsJsonObject("_tickets").get(String.valueOf(c.param("ticket"))) : null;
			fields = login == null ? null : s.user(login.getAsString());
			if (fields == null) {
				c.status = 403;
				return SettingsRoutes.html(c, p.get("refused").getAsString(), "");
			}
		}
		return web(c, p, fields);
	}

	/** A page of the data as HTML: its title, text, rows [title, text] and link [words, address], filled from fields. */
	static String web(BankServer.Call c, JsonObject p, JsonObject fields) {
		StringBuilder b = new StringBuilder();
		if (p.has("text")) b.append("<p>").append(BankServer.esc(fill(p.get("text").getAsString(), fields))).append("</p>");
		for (JsonElement r : p.has("rows") ? p.getAsJsonArray("rows") : new JsonArray())
			b.append("<p><b>").append(BankServer.esc(r.getAsJsonArray().get(0).getAsString())).append("</b> ")
					.append(BankServer.esc(fill(r.getAsJsonArray().get(1).getAsString(), fields))).append("</p>");
		if (p.has("link"))
			b.append("<p><a href=\"").append(BankServer.esc(fill(p.getAsJsonArray("link").get(1).getAsString(), fields))).append("\">")
					.append(BankServer.esc(p.getAsJsonArray("link").get(0).getAsString())).append("</a></p>");
		return SettingsRoutes.html(c, fill(p.get("title").getAsString(), fields), b.toString());
	}

	/** A view of the data's page p as the answer SpidRequest reads. */
	private static String answer(BankServer s, BankServer.Call c, JsonObject p) {
		JsonObject answer = new JsonObject();
		answer.add("view", view(s, c, p));
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		return answer.toString();
	}

	/**
	 * A transfer between two accounts of the user that have an IBAN, in the steps the call's
	 * parameters reach: the account to debit (from), the account to credit (to), then the amount's
	 * form. Its submit moves the amount (an operation on each account, dated today) and answers the
	 * page of the transfer, navigation id Page_DetailsVirementOK; an empty amount, one not above zero
	 * or more than the balance of the account debited gets the form again with the server's error.
	 */
	private static String transfer(BankServer s, BankServer.Call c) {
		JsonObject t = s.data().getAsJsonObject("pages").getAsJsonObject("_transfer"), page = new JsonObject(), names = new JsonObject();
		JsonObject from = null, to = null;
		List<JsonObject> accounts = new ArrayList<>();
		for (JsonElement e : c.user.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			if (!a.has("iban")) continue;
			accounts.add(a);
			if (a.get("webid").getAsString().equals(c.param("from"))) from = a;
			else if (a.get("webid").getAsString().equals(c.param("to"))) to = a;
		}
		JsonArray rows = new JsonArray();
		if (from == null || to == null) {
			// the accounts to choose from, each a link to the next step
			page.addProperty("type", "LIST");
			page.addProperty("title", t.get(from == null ? "from" : "to").getAsString());
			for (JsonObject a : accounts) {
				if (a == from) continue;
				JsonObject row = new JsonObject(), params = new JsonObject();
				row.addProperty("title", a.get("int").getAsString());
				row.addProperty("text", BankServer.money(BankServer.total(a, false)[0], a.get("devise").getAsString()));
				row.addProperty("link", t.get("path").getAsString());
				if (from != null) params.addProperty("from", from.get("webid").getAsString());
				params.addProperty(from == null ? "from" : "to", a.get("webid").getAsString());
				row.add("params", params);
				rows.add(row);
			}
			if (rows.isEmpty()) rows.add(t.get("none"));
			page.add("rows", rows);
			return answer(s, c, page);
		}
		double balance = BankServer.total(from, false)[0], amount = 0;
		String cur = from.get("devise").getAsString(), sent = c.param("amount"), error = null;
		names.addProperty("from", from.get("int").getAsString());
		names.addProperty("to", to.get("int").getAsString());
		names.addProperty("balance", BankServer.money(balance, cur));
		if (sent != null) {
			try {
				amount = Math.round(Double.parseDouble(sent.trim()) * 100) / 100.0;
			} catch (NumberFormatException e) {
				amount = Double.NaN;
			}
			error = sent.isBlank() ? t.get("empty").getAsString() : !(amount > 0) ? t.get("invalid").getAsString()
					: amount > balance ? fill(t.get("balance").getAsString(), names) : null;
		}
		if (sent == null || error != null) {
			// the amount's form, the accounts chosen sent with it
			JsonObject field = t.getAsJsonObject("field").deepCopy();
			if (sent != null) field.addProperty("value", sent);
			if (error != null) field.addProperty("error", error);
			JsonArray inputs = new JsonArray(), parameters = new JsonArray();
			inputs.add(field);
			for (String k : List.of("from", "to")) {
				JsonObject kv = new JsonObject();
				kv.addProperty("key", k);
				kv.addProperty("value", c.param(k));
				parameters.add(kv);
			}
			page.addProperty("type", "FORM");
			page.addProperty("title", fill(t.get("title").getAsString(), names));
			page.add("submit", t.get("submit"));
			page.add("action", t.get("path"));
			page.add("inputs", inputs);
			page.add("formParameters", parameters);
			return answer(s, c, page);
		}
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
		for (JsonObject[] side : new JsonObject[][] {{from, to}, {to, from}}) {
			JsonObject op = new JsonObject();
			JsonArray ops = side[0].getAsJsonArray("transactions");
			op.addProperty("id", "VIR-" + side[0].get("webid").getAsString() + "-" + (ops.size() + 1));
			op.addProperty("date", today);
			op.addProperty("label", t.get(side[0] == from ? "label_out" : "label_in").getAsString() + " " + side[1].get("int").getAsString());
			op.addProperty("amount", side[0] == from ? -amount : amount);
			ops.add(op);
		}
		page.addProperty("type", "DETAIL");
		page.add("title", t.get("done"));
		page.add("navigationId", t.get("navigation_id"));
		for (String[] r : new String[][] {{t.get("amount").getAsString(), BankServer.money(amount, cur)},
				{from.get("int").getAsString(), BankServer.money(BankServer.total(from, false)[0], cur)},
				{to.get("int").getAsString(), BankServer.money(BankServer.total(to, false)[0], to.get("devise").getAsString())}}) {
			JsonObject row = new JsonObject();
			row.addProperty("title", r[0]);
			row.addProperty("text", r[1]);
			rows.add(row);
		}
		rows.add(t.get("accounts"));
		page.add("rows", rows);
		return answer(s, c, page);
	}

	/**
	 * The person-to-person payment's sign-up ("Payer vos amis"): a form with the user's mobile number
	 * (the data's, else empty); sent, a mobile number (06 or 07 and eight digits) is kept as the
	 * user's sign-up, dated, and its page answered; another number gets the form again with the
	 * server's error.
	 */
	private static String choosePhone(BankServer s, BankServer.Call c) {
		JsonObject p = s.data().getAsJsonObject("pages").getAsJsonObject("_p2p"), page = new JsonObject(), field = p.getAsJsonObject("field").deepCopy();
		String login = c.user.get("login").getAsString(), sent = c.param(field.get("name").getAsString());
		if (sent != null && sent.replaceAll("[ .]", "").matches("0[67]\\d{8}")) {
			JsonObject signUp = new JsonObject();
			signUp.addProperty("phone", sent.replaceAll("[ .]", ""));
			signUp.addProperty("date", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new Date()));
			p.getAsJsonObject("signed_up").add(login, signUp);
			page.addProperty("type", "DETAIL");
			page.add("title", p.get("done"));
			JsonArray rows = new JsonArray();
			for (JsonElement r : p.getAsJsonArray("rows")) {
				JsonObject row = new JsonObject();
				row.add("title", r.getAsJsonObject().get("title"));
				row.addProperty("text", fill(r.getAsJsonObject().get("text").getAsString(), signUp));
				rows.add(row);
			}
			page.add("rows", rows);
			return answer(s, c, page);
		}
		JsonObject phones = p.getAsJsonObject("phones");
		field.addProperty("value", sent != null ? sent : phones.has(login) ? phones.get(login).getAsString() : "");
		if (sent != null) field.addProperty("error", fill(p.get("invalid").getAsString(), field));
		JsonArray inputs = new JsonArray();
		inputs.add(field);
		page.addProperty("type", "FORM");
		page.add("title", p.get("title"));
		page.add("submit", p.get("submit"));
		page.add("action", p.get("path"));
		page.add("inputs", inputs);
		return answer(s, c, page);
	}
}
